/*
 * Shows the avatar and VIP status. On request it fetches the pay config and opens the payment
 * history. openPayHistory sends this app's package name, stores the returned data JSON under
 * KEY_PAY_CONFIG_CLIENT_JSON_2, and only then starts PayHistoryActivity.
 */
package com.bratebex.shouzhang.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import app.client.core.BaseActivity;
import app.client.core.UserManager;
import app.client.core.util.http.HttpManager;
import app.module.common.feature.page.home.Helpers;

import com.bratebex.shouzhang.R;

import common.app.base.util.VipUtils;
import common.module.core.ui.page.fragment.DateFormatter;

import java.util.Collections;

public class VipInfoActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_info);
        UserManager.loadHeadImg(this, findViewById(R.id.user_icon));
        TextView stateView = findViewById(R.id.vip_state);
        // The status is computed once in onCreate. For example, an expiry of 4118000000000 ms
        // prints as VIP 有效期至2100-06-30 in UTC.
        stateView.setText(VipUtils.isVip() ? "VIP 有效期至" + DateFormatter.formatDate(VipUtils.getExpireTime()) : "未开通 VIP");
        findViewById(R.id.pay_history).setOnClickListener(v -> openPayHistory());
    }

    public void openPayHistory() {
        HttpManager.Holder.INSTANCE.post("https://account.example/api/user/pay_config/",
                Collections.singletonMap("package_name", getPackageName()), result -> {
            // Storing the config before starting the next page means the config is already present
            // when PayHistoryActivity opens.
            Helpers.putString("KEY_PAY_CONFIG_CLIENT_JSON_2", result.data.toString());
            startActivity(new Intent(activity, PayHistoryActivity.class));
        });
    }
}
