/*
 * Shared helpers for the app's preferences file named app, for Gson and for time formatting. Also
 * the saved accounts name and cover path, with their defaults.
 */
package app.module.common.feature.page.home;

import android.content.Context;
import android.content.SharedPreferences;

import com.bratebex.shouzhang.InitApp;
import com.google.gson.Gson;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Helpers {

    public static class Prefs {
        /**
         * InitApp must have run onCreate before any Prefs is built, since its context opens the
         * file.
         */
        public SharedPreferences sp = InitApp.getContext().getSharedPreferences("app", Context.MODE_PRIVATE);

        public String getString(String key) {
            return sp.getString(key, null);
        }

        public long getLong(String key) {
            return sp.getLong(key, 0);
        }

        /**
         * commit writes to disk before returning, while apply writes in the background; both drop
         * the key from memory at once.
         */
        public void remove(String key, boolean commit) {
            SharedPreferences.Editor editor = sp.edit().remove(key);
            if (commit) {
                editor.commit();
            } else {
                editor.apply();
            }
        }
    }

    /**
     * A new wrapper on each call; the underlying SharedPreferences for a name is one cached object
     * in Android, so all wrappers see the same values.
     */
    public static Prefs getPrefs() {
        return new Prefs();
    }

    public static void putLong(String key, long value) {
        getPrefs().sp.edit().putLong(key, value).apply();
    }

    public static void putBoolean(String key, boolean value) {
        getPrefs().sp.edit().putBoolean(key, value).apply();
    }

    public static void putString(String key, String value) {
        getPrefs().sp.edit().putString(key, value).apply();
    }

    public static Gson getGson() {
        return new Gson();
    }

    public static String formatTime(long ms) {
        // Uses the device's default time zone and locale.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(ms));
    }

    public static String getAccountsName() {
        // Falls back to the default name when none is saved.
        return getPrefs().sp.getString("KEY_ACCOUNTS_NAME", "我的手账");
    }

    public static File getAccountsCoverFile() {
        String path = getPrefs().getString("KEY_ACCOUNTS_COVER");
        // Null when no cover path has been saved.
        return path == null ? null : new File(path);
    }
}
