package app.client.core;

import app.module.common.ad.AdCallback;

/** Stand-in for the ad SDK, which is not here: it loads and shows no ad. */
public class AdHelper {

    public void preloadInterstitial(String key, AdCallback callback) {
    }

    public boolean showInterstitial(String key, AdCallback callback) {
        return false;
    }
}
