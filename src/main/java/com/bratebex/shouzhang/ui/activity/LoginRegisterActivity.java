/*
 * Phone-number login screen. login posts the typed phone to the login endpoint, passes the reply
 * to UserManager, and then leaves the page. Depending on the boolean extras it was launched with,
 * it first opens data sync or the personal center.
 */
package com.bratebex.shouzhang.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import app.client.core.BaseActivity;
import app.client.core.UserManager;
import app.client.core.util.Utils;
import app.client.core.util.http.HttpManager;

import com.bratebex.shouzhang.R;

import java.util.Collections;

public class LoginRegisterActivity extends BaseActivity {
    public EditText phoneView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_register);
        phoneView = findViewById(R.id.phone);
        findViewById(R.id.login).setOnClickListener(v -> login());
    }

    public void login() {
        // Ignores a repeated tap so that one press sends one request.
        if (Utils.isFastClick()) {
            return;
        }
        HttpManager.Holder.INSTANCE.post("https://account.example/api/user/login/",
                Collections.singletonMap("phone", phoneView.getText().toString()), result -> {
            UserManager.login(result, 0);
            // When launched from sync, the page stays until the sync dialog is dismissed and
            // closes only then.
            if (getIntent().getBooleanExtra("EXTRA_FROM_SYNC", false)) {
                Utils.openDataSync(activity).setOnDismissListener(dialog -> exitPage(true));
                return;
            }
            // When launched from the personal center, the center is started before this page
            // exits. With neither extra, the page simply closes.
            if (getIntent().getBooleanExtra("EXTRA_FROM_CENTER", false)) {
                startActivity(new Intent(activity, PersonalCenterActivity.class));
            }
            exitPage(true);
        });
    }
}
