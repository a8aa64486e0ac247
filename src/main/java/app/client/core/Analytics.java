package app.client.core;

import android.util.Log;

import java.util.Map;

/** Stand-in for the analytics SDK, which is not here: events go to Logcat. */
public class Analytics {

    public void logEvent(String name) {
        Log.i("Analytics", name);
    }

    public void logEventWithParams(String name, Map<String, Object> params) {
        Log.i("Analytics", name + " " + params);
    }
}
