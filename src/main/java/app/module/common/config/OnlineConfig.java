/*
 * Feature switches read from the online_switches string array in the app's resources.
 */
package app.module.common.config;

import android.content.Context;

import com.bratebex.shouzhang.R;

import java.util.Arrays;

public class OnlineConfig {

    public static boolean isEnabled(Context context, String key) {
        // A key is on only if it is listed exactly; matching is case-sensitive and an empty array
        // turns every key off.
        return Arrays.asList(context.getResources().getStringArray(R.array.online_switches)).contains(key);
    }
}
