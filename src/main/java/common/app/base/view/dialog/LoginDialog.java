/*
 * Alert dialog with three buttons, for phone login, WeChat login and cancel. Each button forwards
 * to the matching Listener method and passes this dialog. The listener is dereferenced on every
 * click, so it must not be null.
 */
package common.app.base.view.dialog;

import android.app.AlertDialog;
import android.content.Context;

public class LoginDialog extends AlertDialog {

    public LoginDialog(Context context, Listener listener) {
        super(context);
        setButton(BUTTON_POSITIVE, "手机号登录", (dialog, which) -> listener.onAccountLogin(this));
        setButton(BUTTON_NEUTRAL, "微信登录", (dialog, which) -> listener.onWechatLogin(this));
        setButton(BUTTON_NEGATIVE, "取消", (dialog, which) -> listener.onCancel(this));
    }

    public interface Listener {
        void onAccountLogin(LoginDialog dialog);

        void onCancel(LoginDialog dialog);

        void onWechatLogin(LoginDialog dialog);
    }
}
