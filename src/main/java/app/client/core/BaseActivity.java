/*
 * Base screen for the app's pages. On creation it stores itself in the context and activity
 * fields. Subclasses then call its helpers after setting their layout: wiring the title bar's back
 * and action buttons, closing the page with or without a slide, and showing a one-time rating
 * prompt. The ad and analytics helpers are plain per-activity objects created with the instance.
 */
package app.client.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import app.client.core.ui.listener.OnActionClickListener;
import app.module.common.ad.AdCallback;
import app.module.common.config.OnlineConfig;
import app.module.common.feature.page.home.Helpers;

import com.bratebex.shouzhang.R;

import java.util.Map;

public class BaseActivity extends Activity {

    /** Stand-in for the ad SDK, which is not here: it loads and shows no ad. */
    public static class AdHelper {

        /**
         * Does nothing, so a preload never leads to a callback.
         */
        public void preloadInterstitial(String key, AdCallback callback) {
        }

        /**
         * Always returns false without calling the callback, so callers must follow their no-ad
         * path.
         */
        public boolean showInterstitial(String key, AdCallback callback) {
            return false;
        }
    }

    /** Stand-in for the analytics SDK, which is not here: events go to Logcat. */
    public static class Analytics {

        public void logEvent(String name) {
            Log.i("Analytics", name);
        }

        public void logEventWithParams(String name, Map<String, Object> params) {
            Log.i("Analytics", name + " " + params);
        }
    }

    /**
     * Both fields point at this activity once onCreate has run; before that they are null.
     */
    public Context context;
    public Activity activity;
    public AdHelper adHelper = new AdHelper();
    public Analytics analytics = new Analytics();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = activity = this;
    }

    public void initTitleBar() {
        // Needs a layout that contains title_back and must run after setContentView, because
        // findViewById returns null before that.
        findViewById(R.id.title_back).setOnClickListener(v -> exitPage(false));
    }

    public void setOnActionClickListener(OnActionClickListener listener) {
        findViewById(R.id.title_action).setOnClickListener(listener::onAction);
    }

    /**
     * A resource id of zero means no transition, so animate=false closes the page without a slide.
     */
    public void exitPage(boolean animate) {
        finish();
        overridePendingTransition(animate ? android.R.anim.slide_in_left : 0, animate ? android.R.anim.slide_out_right : 0);
    }

    public void closePage(boolean animate) {
        exitPage(animate);
    }

    /**
     * Shows the prompt at most once per key: the key must be in the online switch list and its
     * stored flag must be unset. The flag is written before the dialog appears, so dismissing the
     * dialog still counts as shown. Returns true only when the dialog was shown.
     */
    public boolean checkRateCondition(String key) {
        if (!OnlineConfig.isEnabled(this, key) || Helpers.getPrefs().sp.getBoolean(key, false)) {
            return false;
        }
        Helpers.putBoolean(key, true);
        new AlertDialog.Builder(this).setMessage("喜欢的话，给个好评吧").setNegativeButton("以后再说", null)
                .setPositiveButton("去评分", (dialog, which) -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()))))
                .show();
        return true;
    }
}
