/*
 * Shows the privacy_policy string in a TextView built in code and set as the whole content view,
 * with no layout resource.
 */
package com.bratebex.shouzhang.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import app.client.core.BaseActivity;

import com.bratebex.shouzhang.R;

public class PrivacyPolicyMoreActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView policyView = new TextView(this);
        policyView.setText(R.string.privacy_policy);
        setContentView(policyView);
    }
}
