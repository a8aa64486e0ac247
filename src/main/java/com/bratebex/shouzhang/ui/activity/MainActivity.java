/*
 * Home screen that shows the current accounts book's cover, name and entry count, and routes taps
 * to writing, the more page, account-group settings and the accounts list. refreshAccounts fills
 * the header. It runs again whenever an accounts, group or recovery event arrives on the EventBus,
 * so other screens can change the book without holding a reference to this one. onCreate also
 * records the first launch time once, preloads the exit interstitial and may fetch templates
 * online. A back press goes through a rate prompt and that interstitial before the page exits.
 */
package com.bratebex.shouzhang.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.client.core.BaseActivity;
import app.client.core.TemplateDownloadCallback;
import app.client.core.ui.activity.AccountsCountResult;
import app.client.core.ui.activity.AccountsCountTask;
import app.client.core.util.AsyncRunner;
import app.client.core.util.Utils;
import app.client.core.util.http.HttpManager;
import app.module.common.ad.AdCallback;
import app.module.common.config.OnlineConfig;
import app.module.common.feature.page.home.Helpers;
import app.module.common.feature.page.home.MoreFragment;

import com.bumptech.glide.Glide;
import com.qixinginc.module.smartapp.base.SmartFragmentActivity;
import com.bratebex.shouzhang.InitApp;
import com.bratebex.shouzhang.R;
import com.bratebex.shouzhang.data.events.RecoveryAccountsEvent;
import com.bratebex.shouzhang.data.events.UpdateAccountsEvent;
import com.bratebex.shouzhang.data.events.UpdateAccountsGroupEvent;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    public static final String TAG = MainActivity.class.getSimpleName();

    public long lastTime;


    public ImageView coverView;
    public TextView accountsNameView;
    public TextView accountsCountView;

    /**
     * Cover and name are set directly from Helpers. The count comes from an AccountsCountTask and
     * an AccountsCountResult, both given this activity and handed to AsyncRunner. The three view
     * fields must be bound before the first call.
     */
    public final void refreshAccounts() {
        Glide.with(this.context)
                .load(Helpers.getAccountsCoverFile())
                .into(coverView);
        accountsNameView.setText(Helpers.getAccountsName());
        AsyncRunner.run(context, new AccountsCountTask(this), new AccountsCountResult(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        coverView = findViewById(R.id.accounts_cover);
        accountsNameView = findViewById(R.id.accounts_name);
        accountsCountView = findViewById(R.id.accounts_count);

        refreshAccounts();

        // Only the key's presence matters, not its value, so the timestamp is written on the first
        // launch and never overwritten.
        if (!Helpers.getPrefs().sp.contains("KEY_FIRST_OPEN_APP_TS")) {
            long time = System.currentTimeMillis();
            Log.d(TAG, "第一次打开app，记录时间 " + time);
            Helpers.putLong("KEY_FIRST_OPEN_APP_TS", time);
        }

        findViewById(R.id.write).setOnClickListener(this);
        findViewById(R.id.more).setOnClickListener(this);
        findViewById(R.id.accounts_name).setOnClickListener(this);
        findViewById(R.id.accounts_setting).setOnClickListener(this);
        findViewById(R.id.accounts_list).setOnClickListener(this);

        //预加载退出app插屏广告
        adHelper.preloadInterstitial("ad_interstitial_exit_app", null);

        //从线上获取模板
        if (OnlineConfig.isEnabled(InitApp.instance, "get_template_from_online")) {
            // Sent only when the online config flag is on; TemplateDownloadCallback handles the
            // response and receives the same address.
            Request request = new Request.Builder()
                    .url("https://assets.example/app_resource/shouzhang/template.json")
                    .build();
            HttpManager.Holder.INSTANCE.getClient().newCall(request)
                    .enqueue(new TemplateDownloadCallback("https://assets.example/app_resource/shouzhang/template.json"));
        }

        // Registered last, after every view is bound, so a delivered event can call
        // refreshAccounts; onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * MAIN thread mode delivers on the UI thread, which the view updates in refreshAccounts need,
     * whatever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateAccountsEvent event) {
        refreshAccounts();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateAccountsGroupEvent event) {
        refreshAccounts();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RecoveryAccountsEvent event) {
        refreshAccounts();
    }

    @Override
    public void onBackPressed() {
        // A true result means the rate prompt took this back press, so the page stays open.
        if (checkRateCondition("rate_condition_exit_app")) {
            return;
        }
        // If the interstitial is shown, the page exits from its callback whatever success reports.
        // If showInterstitial returns false, the page exits at once.
        if (!adHelper.showInterstitial("ad_interstitial_exit_app", new AdCallback() {
            @Override
            public void onResult(boolean success) {
                MainActivity.this.exitPage(true);
            }
        })) {
            exitPage(true);
        }
    }

    @Override
    public void onClick(View v) {
        // Drops taps that follow the previous one too closely, so a double tap cannot open a
        // screen twice.
        if (Utils.isFastClick()) {
            return;
        }
        Intent intent;
        switch (v.getId()) {
            case R.id.more:
                intent = new Intent(this, SmartFragmentActivity.class);
                intent.putExtra("extra_fragment_class_name", MoreFragment.class.getName());
                startActivity(intent);
                break;
            case R.id.accounts_setting:
            case R.id.accounts_name:
                intent = new Intent(context, UpdateAccountsGroupActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                break;
            case R.id.accounts_list:
                intent = new Intent(context, AccountsListActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                break;
            case R.id.write:
                analytics.logEvent("um_event_homepage_write");
                Utils.openWrite(context);
                break;
        }
    }

}
