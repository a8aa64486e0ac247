package app.client.core;

import app.client.core.util.http.HttpManager;

import com.bratebex.shouzhang.InitApp;
import com.bratebex.shouzhang.data.events.CallBackDialogLoginEvent;
import com.bratebex.shouzhang.data.events.WxSdkLoginEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.Collections;

/** WeChat login through the account server; then posts CallBackDialogLoginEvent of the event's type. */
public class WxLogin {

    @Subscribe
    public void onMessageEvent(WxSdkLoginEvent event) {
        HttpManager.Holder.INSTANCE.post("https://account.example/api/user/wx_login/", Collections.singletonMap("code", authorize()), result -> {
            UserManager.login(result, 1);
            EventBus.getDefault().post(new CallBackDialogLoginEvent(event.type));
        });
    }

    /** Stand-in for the WeChat SDK, which is not here: the user agrees at once. */
    public String authorize() {
        return "stand-in:" + InitApp.getContext().getPackageName();
    }
}
