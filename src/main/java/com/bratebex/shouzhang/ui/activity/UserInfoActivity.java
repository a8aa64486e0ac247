/*
 * Shows the account screen: a header that reflects the current login and VIP state, and rows that
 * lead to login, personal center, VIP info, data sync, feedback, about and privacy pages.
 * refreshUserInfo reads UserManager and VipUtils into the header and caches the login flag that
 * onClick uses to choose between opening a page and showing a LoginDialog. Each of the three login
 * entry points posts a WxSdkLoginEvent with its own code (0, 5 or 3), and onMessageEvent handles
 * CallBackDialogLoginEvent types with the same codes. The activity registers with EventBus in
 * onCreate and unregisters in onDestroy, and it redraws the header on create, on resume, after a
 * user-info fetch and on each LoginEvent.
 */
package com.bratebex.shouzhang.ui.activity;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.client.core.BaseActivity;
import app.client.core.UserManager;
import app.client.core.util.Utils;

import common.app.base.util.UserInfoCallback;
import common.app.base.util.VipUtils;
import common.app.base.view.dialog.LoginDialog;
import common.module.core.ui.helper.FeedbackHelper;
import common.module.core.ui.page.fragment.AboutFragment;
import common.module.core.ui.page.fragment.DateFormatter;

import com.qixinginc.module.smartapp.base.SmartFragmentActivity;
import com.bratebex.shouzhang.R;
import com.bratebex.shouzhang.data.events.CallBackDialogLoginEvent;
import com.bratebex.shouzhang.data.events.LoginEvent;
import com.bratebex.shouzhang.data.events.WxSdkLoginEvent;
import com.bratebex.shouzhang.data.model.UserInfoRT;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Deprecated
public class UserInfoActivity extends BaseActivity implements View.OnClickListener {

    public static final int DEFAULT_FROM = 0;
    public View userTitleView;
    public View userInfoView;
    public View vipInfoView;
    public View userFeedbackView;
    public View aboutView;
    public View dataSyncView;
    public ImageView loginIconView;
    public ImageView headImageView;
    public TextView nameText;
    public TextView vipExpiraText;
    /**
     * Holds the most recently built login dialog and is replaced on every logged-out tap; the
     * login callback dismisses it and returns early while it is still null, so nothing is logged
     * if no dialog was ever built here.
     */
    public LoginDialog loginDialog;
    /**
     * Cached copy of UserManager's login state, written only by refreshUserInfo; onClick reads it,
     * so it stays stale until the next refresh, resume or LoginEvent.
     */
    public boolean isLoggedIn = false;

    @Override
    public void onBackPressed() {
        // A rating prompt may take over the back press
        if (checkRateCondition("rate_condition_exit_user_info")) {
            return;
        }
        exitPage(true);
    }

    @Override
    public void onClick(View view) {
        // Ignores taps that Utils.isFastClick() flags, so a quick double tap cannot build two
        // login dialogs or start a screen twice.
        if (Utils.isFastClick()) {
            return;
        }
        Intent intent;
        View sharedView;
        switch (view.getId()) {
            case R.id.user_title:
                // The header row only acts while logged out; when logged in, a tap here does
                // nothing.
                if (!isLoggedIn) {
                    loginDialog = new LoginDialog(activity, new LoginDialog.Listener() {
                        @Override
                        public void onAccountLogin(LoginDialog dialog) {
                            // Unlike the personal center and data sync dialogs, this one starts
                            // LoginRegisterActivity without an EXTRA_FROM_ flag.
                            Intent intent = new Intent(activity, LoginRegisterActivity.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                        }

                        @Override
                        public void onCancel(LoginDialog dialog) {
                            dialog.dismiss();
                            analytics.logEvent("um_event_cancel_sign_button_count");
                        }

                        @Override
                        public void onWechatLogin(LoginDialog dialog) {
                            // 微信登录
                            EventBus.getDefault().post(new WxSdkLoginEvent(0));
                        }
                    });
                    // The "from" label logged when the popup opens is the same label logged on
                    // success for this entry point, so the two analytics events can be paired.
                    HashMap<String, Object> hashMap = new HashMap<>();
                    hashMap.put("from", "点击登录");
                    analytics.logEventWithParams("um_event_login_popup", hashMap);
                    loginDialog.show();
                }
                break;
            case R.id.user_info:
                // When logged in, the row goes straight to the personal center; otherwise the
                // login dialog is built with code 5.
                if (isLoggedIn) {
                    startPersonalCenter();
                } else {
                    loginDialog = new LoginDialog(activity, new LoginDialog.Listener() {
                        @Override
                        public void onAccountLogin(LoginDialog dialog) {
                            Intent intent = new Intent(activity, LoginRegisterActivity.class);
                            // Marks the login page as reached from the personal center row; the
                            // sync row uses EXTRA_FROM_SYNC instead.
                            intent.putExtra("EXTRA_FROM_CENTER", true);
                            startActivity(intent);
                            overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                        }

                        @Override
                        public void onCancel(LoginDialog dialog) {
                            dialog.dismiss();
                            analytics.logEvent("um_event_cancel_sign_button_count");
                        }

                        @Override
                        public void onWechatLogin(LoginDialog dialog) {
                            // 微信登录
                            EventBus.getDefault().post(new WxSdkLoginEvent(5));
                        }
                    });
                    HashMap<String, Object> hashMap = new HashMap<>();
                    hashMap.put("from", "个人中心");
                    analytics.logEventWithParams("um_event_login_popup", hashMap);
                    loginDialog.show();
                }
                break;

            case R.id.vip_info:
                // Opens VIP info whatever the login state, using a shared-element transition on
                // the user_icon view under the name from R.string.user_icon.
                intent = new Intent(this, VipInfoActivity.class);
                sharedView = findViewById(R.id.user_icon);
                startActivity(intent,
                        ActivityOptions.makeSceneTransitionAnimation(activity, sharedView, getString(R.string.user_icon)).toBundle());
                break;

            case R.id.data_sync:
                // The same pattern as the personal center row: open sync directly when logged in,
                // otherwise prompt with code 3.
                if (isLoggedIn) {
                    Utils.openDataSync(activity);
                } else {
                    loginDialog = new LoginDialog(activity, new LoginDialog.Listener() {
                        @Override
                        public void onAccountLogin(LoginDialog dialog) {
                            Intent intent = new Intent(activity, LoginRegisterActivity.class);
                            intent.putExtra("EXTRA_FROM_SYNC", true);
                            startActivity(intent);
                            overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                        }

                        @Override
                        public void onCancel(LoginDialog dialog) {
                            dialog.dismiss();
                            analytics.logEvent("um_event_cancel_sign_button_count");
                        }

                        @Override
                        public void onWechatLogin(LoginDialog dialog) {
                            // 微信登录
                            EventBus.getDefault().post(new WxSdkLoginEvent(3));
                        }
                    });
                    HashMap<String, Object> hashMap = new HashMap<>();
                    hashMap.put("from", "数据备份");
                    analytics.logEventWithParams("um_event_login_popup", hashMap);
                    loginDialog.show();
                }
                break;

            case R.id.user_feedback_info:
                FeedbackHelper.openFeedback(this);
                break;

            case R.id.about:
                intent = new Intent(this, SmartFragmentActivity.class);
                // SmartFragmentActivity is told which fragment to host through the class name
                // passed in this extra.
                intent.putExtra("extra_fragment_class_name", AboutFragment.class.getName());
                startActivity(intent);
                break;

            case R.id.privacy_info:
                // This row has no field; its listener is attached straight from findViewById in
                // onCreate.
                startActivity(new Intent(activity, PrivacyPolicyMoreActivity.class));
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                break;

            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        userTitleView = findViewById(R.id.user_title);
        loginIconView = findViewById(R.id.iv_user_login);
        headImageView = findViewById(R.id.head_img_iv);
        nameText = findViewById(R.id.tv_user_name);
        vipExpiraText = findViewById(R.id.vip_expira);
        userInfoView = findViewById(R.id.user_info);
        vipInfoView = findViewById(R.id.vip_info);
        userFeedbackView = findViewById(R.id.user_feedback_info);
        aboutView = findViewById(R.id.about);
        dataSyncView = findViewById(R.id.data_sync);
        // Runs after every view field is assigned, because refreshUserInfo writes into those
        // views.
        refreshUserInfo();
        userTitleView.setOnClickListener(this);
        userInfoView.setOnClickListener(this);
        vipInfoView.setOnClickListener(this);
        userFeedbackView.setOnClickListener(this);
        aboutView.setOnClickListener(this);
        dataSyncView.setOnClickListener(this);
        findViewById(R.id.privacy_info).setOnClickListener(this);
        // Registered last, so a main-thread event cannot reach the handlers before the views and
        // listeners exist.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so EventBus stops holding and calling into a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Delivered on the main thread because the handler dismisses a dialog and starts activities.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CallBackDialogLoginEvent event) {
        HashMap<String, Object> hashMap;
        // The type picks the follow-up: 3 opens data sync, 5 opens the personal center, 0 only
        // dismisses. For example, type 5 with a dialog present dismisses it, starts the personal
        // center and logs success with the personal center label; any other type returns without
        // logging.
        if (event.getType() == 3) {
            if (null == loginDialog) return;
            loginDialog.dismiss();
            Utils.openDataSync(activity);
            hashMap = new HashMap<>();
            hashMap.put("from", "数据备份");
        } else if (event.getType() == 5) {
            if (null == loginDialog) return;
            loginDialog.dismiss();
            startPersonalCenter();
            hashMap = new HashMap<>();
            hashMap.put("from", "个人中心");
        } else if (event.getType() == 0) {
            if (null == loginDialog) return;
            loginDialog.dismiss();
            hashMap = new HashMap<>();
            hashMap.put("from", "点击登录");
        } else {
            return;
        }
        analytics.logEventWithParams("um_event_login_success", hashMap);
    }

    /**
     * Indirection used by the LoginEvent handler; it only redraws the header.
     */
    private void update() {
        refreshUserInfo();
    }

    /**
     * Shared by the logged-in user_info tap and the type 5 login callback, with the same
     * shared-element transition as the VIP row.
     */
    public final void startPersonalCenter() {
        Intent intent;
        View sharedView;
        intent = new Intent(this, PersonalCenterActivity.class);
        sharedView = findViewById(R.id.user_icon);
        startActivity(intent,
                ActivityOptions.makeSceneTransitionAnimation(activity, sharedView, getString(R.string.user_icon)).toBundle());
    }

    public final void refreshUserInfo() {
        // The head image is loaded for both logged-in and logged-out states, before the branch.
        UserManager.loadHeadImg(activity, headImageView);
        isLoggedIn = UserManager.getUserInfo().isLogin();
        if (isLoggedIn) {
            loginIconView.setVisibility(View.GONE);
            // Shows the WeChat nickname when the account logged in through WeChat, otherwise the
            // phone number, after a fixed prefix.
            nameText.setText("账号：" + (UserManager.isWxLogin() ? UserManager.getUserInfo().getWxNickname() : UserManager.getUserInfo().getPhoneNum()));
            nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            nameText.setTextColor(getResources().getColor(R.color.black));
            // The early return keeps the expiry line visible only for a logged-in VIP; a
            // logged-out user and a logged-in non-VIP both fall through to hide it.
            if (VipUtils.isVip()) {
                vipExpiraText.setVisibility(View.VISIBLE);
                vipExpiraText.setText("VIP 有效期至" + DateFormatter.formatDate(VipUtils.getExpireTime()));
                return;
            }
        } else {
            loginIconView.setVisibility(View.VISIBLE);
            nameText.setText("点击登录");
            nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
            nameText.setTextColor(getResources().getColor(R.color.color_FF7C79));
        }
        // Reached by every path except the logged-in VIP case, so a stale expiry line from an
        // earlier state is cleared.
        vipExpiraText.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoginEvent event) {
        // A login elsewhere redraws the header and updates isLoggedIn, so later taps take the
        // logged-in paths.
        update();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws once from what UserManager holds now, then again whenever fetchUserInfo reports
        // a result, so changes made on other screens appear on return.
        refreshUserInfo();
        UserManager.fetchUserInfo(activity, new UserInfoCallback() {
            @Override
            public void onResult(UserInfoRT userInfoRT) {
                refreshUserInfo();
            }
        });
    }
}
