/*
 * Account page that shows the signed-in user's avatar, creation time and either phone number or wx
 * nickname, with actions to change the avatar, log out or delete the account. Taps open one of
 * three dialogs. Confirming logout or deletion posts this app's package name to the account server
 * while a loading dialog is shown. A successful deletion clears the stored user id and user info,
 * wipes all accounts data and announces both on the EventBus before closing the page. The inner
 * HeadImgDialog is a bottom sheet that offers a server-side avatar reset or a cropped local image
 * upload.
 */
package com.bratebex.shouzhang.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import app.client.core.BaseActivity;
import app.client.core.UserManager;
import app.client.core.ui.activity.HeadImgUploadResult;
import app.client.core.ui.activity.HeadImgUploadTask;
import app.client.core.ui.activity.LogoutCallback;
import app.client.core.ui.activity.ResetHeadImgCallback;
import app.client.core.ui.dialog.ConfirmDialog;
import app.client.core.ui.dialog.LoadingDialog;
import app.client.core.ui.dialog.NoticeDialog;
import app.client.core.ui.listener.OnActionClickListener;
import app.client.core.util.AsyncRunner;
import app.client.core.util.Utils;
import app.client.core.util.http.HttpManager;
import app.module.common.feature.page.home.Helpers;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.bratebex.shouzhang.InitApp;
import com.bratebex.shouzhang.R;
import com.bratebex.shouzhang.data.events.UpdateAccountsEvent;
import com.bratebex.shouzhang.data.events.UpdateUserInfoEvent;
import com.bratebex.shouzhang.data.model.TaskResult;
import com.bratebex.shouzhang.data.model.UserInfoRT;
import com.bratebex.shouzhang.data.model.db.AccountsTable;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Deprecated
public class PersonalCenterActivity extends BaseActivity implements View.OnClickListener {

    public static final String TAG = PersonalCenterActivity.class.getSimpleName();

    public ImageView headImageView;
    public TextView phoneNumView;
    public String phoneNum;
    public TextView createTimeView;
    public long createTs;
    public TextView wxNicknameView;
    public View deleteView;
    public View phoneLayout;
    public View wxLayout;

    public TextView logoutView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_center);

        headImageView = findViewById(R.id.head_img_iv);
        deleteView = findViewById(R.id.user_delete);
        logoutView = findViewById(R.id.tv_logout);
        phoneNumView = findViewById(R.id.user_phone_num);
        wxNicknameView = findViewById(R.id.user_wx);
        createTimeView = findViewById(R.id.user_create_time);

        deleteView.setOnClickListener(this);
        logoutView.setOnClickListener(this);

        findViewById(R.id.head_layout).setOnClickListener(this);
        headImageView.setOnClickListener(this);

        phoneLayout = findViewById(R.id.phone_layout);
        wxLayout = findViewById(R.id.wx_layout);
        refreshUserInfo();

        setOnActionClickListener(new OnActionClickListener() {
            @Override
            public void onAction(View view) {
                PersonalCenterActivity.this.exitPage(false);
            }
        });
    }

    /**
     * Called from onCreate. Which layout shows depends on the last login type, not on which fields
     * the user info holds.
     */
    public final void refreshUserInfo() {
        Helpers.getPrefs().getLong("KEY_USER_ID");
        createTs = UserManager.getUserInfo().getCreateTs();
        createTimeView.setText(Helpers.formatTime(createTs));
        UserManager.loadHeadImg(context, headImageView);
        // A missing KEY_LAST_LOGIN_TYPE reads as 0, so the phone layout is the default; any other
        // value shows the wx layout instead.
        boolean loginTypePhone = Helpers.getPrefs().sp.getInt("KEY_LAST_LOGIN_TYPE", 0) == 0;
        if (loginTypePhone) {
            wxLayout.setVisibility(View.GONE);
            phoneLayout.setVisibility(View.VISIBLE);
            phoneNum = UserManager.getUserInfo().getPhoneNum();
            phoneNumView.setText(phoneNum);
        } else {
            phoneLayout.setVisibility(View.GONE);
            wxLayout.setVisibility(View.VISIBLE);
            wxNicknameView.setText(UserManager.getUserInfo().getWxNickname());
        }
    }

    @Override
    public void onClick(View v) {
        if (Utils.isFastClick()) {
            return;
        }
        // Each branch builds a dialog and reaches the single show() below; other ids return early,
        // so show() never runs on an unassigned dialog.
        Dialog dialog;
        switch (v.getId()) {
            case R.id.head_layout:
            case R.id.head_img_iv:
                dialog = new HeadImgDialog(context);
                break;
            case R.id.user_delete:
                // Deletion runs only from onConfirm. delete() shows its own loading dialog, and
                // this notice is dismissed right after delete() returns.
                dialog = new NoticeDialog(context, new NoticeDialog.Listener() {
                    @Override
                    public void onCancel(NoticeDialog dialog) {
                        //取消的点击回调
                        dialog.dismiss();
                    }

                    @Override
                    public void onConfirm(NoticeDialog dialog) {
                        //确认的点击回调
                        delete();
                        dialog.dismiss();
                    }
                });
                ((NoticeDialog) dialog).titleView.setText("账号注销");
                ((NoticeDialog) dialog).contentView.setText("1.账号注销意味着我们会将你的账号以及账号下所有数据进行删除，删除后不可恢复，请谨慎操作。\n" +
                        "2.账号注销后可以用当前账号重新注册使用（无任何历史数据）。");
                ((NoticeDialog) dialog).cancelView.setText("取消");
                ((NoticeDialog) dialog).confirmView.setText("确定");
                break;
            case R.id.tv_logout:
                // Unlike the cancel path, confirm does not dismiss this dialog here; logout passes
                // it to LogoutCallback together with the loading dialog.
                dialog = new ConfirmDialog(context, new ConfirmDialog.Listener() {
                    @Override
                    public void onCancel(ConfirmDialog dialog) {
                        //取消的点击回调
                        dialog.dismiss();
                    }

                    @Override
                    public void onConfirm(ConfirmDialog dialog) {
                        logout(dialog);
                    }
                });
                ((ConfirmDialog) dialog).messageView.setText("确定要退出此账号吗？");
                ((ConfirmDialog) dialog).cancelView.setText("取消");
                ((ConfirmDialog) dialog).confirmView.setText("确定");
                break;
            default:
                return;
        }
        dialog.show();
    }

    /**
     * The only request parameter is this app's package name. The loading dialog is dismissed on
     * every outcome: network failure, server rejection or success.
     */
    private void delete() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("package_name", this.getPackageName());
        LoadingDialog dialog = new LoadingDialog(this);
        dialog.show();
        HttpManager.Holder.INSTANCE.post("https://account.example/api/user/delete/",
                paramsMap,
                new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The body is read once as a string and parsed into a TaskResult, whose
                        // isSuccessful decides the branch.
                        String string = response.body().string();
                        TaskResult taskResult = Helpers.getGson().fromJson(string, TaskResult.class);
                        if (taskResult.isSuccessful()) {
                            dialog.dismiss();
                            // Order: drop the stored user id, set a deleted flag, clear the
                            // in-memory user info and announce it. Then wipe every accounts record
                            // and post UpdateAccountsEvent so subscribers such as the home screen
                            // reload before this page finishes.
                            Helpers.getPrefs().remove("KEY_USER_ID", true);
                            Helpers.putBoolean("KEY_DELETE_USER", true);
                            UserInfoRT info = UserManager.getUserInfo();
                            info.clear();
                            EventBus.getDefault().post(new UpdateUserInfoEvent(info));
                            AccountsTable.deleteAllAccountsData();
                            EventBus.getDefault().post(new UpdateAccountsEvent());
                            finish();
                        } else {
                            // On a rejected request TaskResult handles the status code and the
                            // user stays on this page.
                            taskResult.handleStatusCode();
                            dialog.dismiss();
                        }
                    }
                });
    }

    /**
     * Same request shape as delete(); this activity, the loading dialog and the confirm dialog are
     * all handed to LogoutCallback.
     */
    private void logout(ConfirmDialog dialog) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("package_name", this.getPackageName());
        LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        HttpManager.Holder.INSTANCE.post("https://account.example/api/user/logout/",
                paramsMap,
                new LogoutCallback(this, loadingDialog, dialog));
    }

    /**
     * Bottom sheet for the avatar with cancel, reset and pick-local actions. It can be cancelled
     * by touching outside, and the back key is handled in onKey.
     */
    public class HeadImgDialog extends Dialog implements View.OnClickListener, DialogInterface.OnKeyListener {

        public HeadImgDialog(Context context) {
            super(context, R.style.BaseDialog);
            setContentView(R.layout.dialog_update_head_img);
            setCancelable(true);
            setCanceledOnTouchOutside(true);
            setOnKeyListener(this);

            Window window = getWindow();
            // Gravity BOTTOM plus a MATCH_PARENT width makes it span the bottom edge; the width
            // takes effect only once written back through setAttributes.
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.cart_dailog_anim);

            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);

            findViewById(R.id.cancel).setOnClickListener(this);
            findViewById(R.id.reset).setOnClickListener(this);
            findViewById(R.id.local).setOnClickListener(this);
        }

        /**
         * Sends only the package name to the avatar update endpoint; the activity, the loading
         * dialog and this dialog go to ResetHeadImgCallback.
         */
        private void resetHeadImg() {
            final Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("package_name", InitApp.getContext().getPackageName());

            LoadingDialog dialog = new LoadingDialog(PersonalCenterActivity.this.context);
            dialog.show();
            HttpManager.Holder.INSTANCE.post("https://account.example/api/user/update_user_head_img/",
                    paramsMap,
                    new ResetHeadImgCallback(PersonalCenterActivity.this, dialog, this));
        }

        private void localHeadImg() {
            // Opens the image picker with the crop and size arguments shown; only the first
            // returned item is used, through its cropped path.
            Utils.selectImage(PersonalCenterActivity.this.context, 1, 1,  300,  300, true,
                    new OnResultCallbackListener<LocalMedia>() {
                        @Override
                        public void onResult(List<LocalMedia> result) {
                            String mediaPath = result.get(0).getCutPath();
                            Log.d(TAG, mediaPath);
                            // A one-element array gives HeadImgUploadTask and HeadImgUploadResult
                            // a shared mutable slot for the file, which a plain File variable
                            // passed by value could not provide.
                            final File[] imgFile = {null};
                            AsyncRunner.run(PersonalCenterActivity.this.context,
                                    new HeadImgUploadTask(mediaPath, imgFile),
                                    new HeadImgUploadResult(HeadImgDialog.this, imgFile));
                        }

                        // Cancelling the picker leaves the dialog open and changes nothing.
                        @Override
                        public void onCancel() {

                        }
                    });
        }

        @Override
        public void onClick(View v) {
            if (Utils.isFastClick()) {
                return;
            }
            switch (v.getId()) {
                case R.id.cancel:
                    dismiss();
                    break;
                case R.id.local:
                    localHeadImg();
                    break;
                case R.id.reset:
                    resetHeadImg();
                    break;
            }
        }

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // Every non-UP key action, including each key's DOWN, is consumed here, so only the
            // release is acted on.
            if (event.getAction() != KeyEvent.ACTION_UP) {
                return true;
            }
            switch (keyCode) {
                // A back key release dismisses this dialog and is consumed; other keys return
                // false and get default handling.
                case KeyEvent.KEYCODE_BACK:
                    dismiss();
                    return true;
            }
            return false;
        }
    }
}
