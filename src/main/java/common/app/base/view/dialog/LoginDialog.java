package common.app.base.view.dialog;

import android.app.Dialog;
import android.content.Context;

import com.bratebex.shouzhang.R;

public class LoginDialog extends Dialog {

    public LoginDialog(Context context, Listener listener) {
        super(context, R.style.BaseDialog);
        setContentView(R.layout.dialog_login);
        findViewById(R.id.account_login).setOnClickListener(v -> listener.onAccountLogin(this));
        findViewById(R.id.wechat_login).setOnClickListener(v -> listener.onWechatLogin(this));
        findViewById(R.id.cancel).setOnClickListener(v -> listener.onCancel(this));
    }

    public interface Listener {
        void onAccountLogin(LoginDialog dialog);

        void onCancel(LoginDialog dialog);

        void onWechatLogin(LoginDialog dialog);
    }
}
