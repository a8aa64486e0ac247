/*
 * Keeps the signed-in user's profile as a JSON string in preferences and rebuilds it on every
 * read. Login stores the server's data, user id and login type, then posts LoginEvent. Later
 * refreshes of the profile overwrite the same key. The single instance registered at startup also
 * handles the login event.
 */
package app.client.core;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import app.client.core.util.http.HttpManager;
import app.module.common.feature.page.home.Helpers;

import com.bratebex.shouzhang.InitApp;
import com.bratebex.shouzhang.data.events.CallBackDialogLoginEvent;
import com.bratebex.shouzhang.data.events.LoginEvent;
import com.bratebex.shouzhang.data.events.WxSdkLoginEvent;
import com.bratebex.shouzhang.data.model.TaskResult;
import com.bratebex.shouzhang.data.model.UserInfoRT;
import com.bumptech.glide.Glide;
import com.google.gson.JsonElement;

import common.app.base.util.UserInfoCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.Collections;

public class UserManager {

    /**
     * Parses the stored JSON on every call and never returns null: when nothing is stored, Gson
     * yields null and a blank UserInfoRT is returned instead.
     */
    public static UserInfoRT getUserInfo() {
        UserInfoRT info = Helpers.getGson().fromJson(Helpers.getPrefs().getString("KEY_USER_INFO"), UserInfoRT.class);
        return info == null ? new UserInfoRT() : info;
    }

    /**
     * Stores the raw JSON and then reads it back, so the result matches what later getUserInfo
     * calls return.
     */
    public static UserInfoRT setUserInfo(JsonElement data) {
        Helpers.putString("KEY_USER_INFO", data.toString());
        return getUserInfo();
    }

    /**
     * Any non-zero stored type counts; the default 0 means no login type was ever saved.
     */
    public static boolean isWxLogin() {
        return Helpers.getPrefs().sp.getInt("KEY_LAST_LOGIN_TYPE", 0) != 0;
    }

    /**
     * The user id and type are written before LoginEvent is posted, so subscribers already read
     * the new values from preferences.
     */
    public static void login(TaskResult result, int type) {
        Helpers.putLong("KEY_USER_ID", setUserInfo(result.data).userId);
        Helpers.getPrefs().sp.edit().putInt("KEY_LAST_LOGIN_TYPE", type).apply();
        EventBus.getDefault().post(new LoginEvent());
    }

    /**
     * Returns at once when no user is logged in. The callback only runs for a successful answer,
     * on the main thread.
     */
    public static void fetchUserInfo(Activity activity, UserInfoCallback callback) {
        if (!getUserInfo().isLogin()) {
            return;
        }
        HttpManager.Holder.INSTANCE.post("https://account.example/api/user/info/", Collections.emptyMap(),
                result -> callback.onResult(setUserInfo(result.data)));
    }

    public static void loadHeadImg(Context context, ImageView imageView) {
        Glide.with(context).load(getUserInfo().headImg).into(imageView);
    }

    /**
     * Receives the event because InitApp registers one instance. Login is recorded as type 1
     * before CallBackDialogLoginEvent is posted with the event's type, and both happen on the main
     * thread.
     */
    @Subscribe
    public void onMessageEvent(WxSdkLoginEvent event) {
        HttpManager.Holder.INSTANCE.post("https://account.example/api/user/wx_login/", Collections.singletonMap("code", authorize()), result -> {
            login(result, 1);
            EventBus.getDefault().post(new CallBackDialogLoginEvent(event.type));
        });
    }

    /** Stand-in for the WeChat SDK, which is not here: the user agrees at once. */
    public static String authorize() {
        return "stand-in:" + InitApp.getContext().getPackageName();
    }
}
