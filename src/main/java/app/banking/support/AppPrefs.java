/*
 * Static reads and writes on the preferences file named by FILE; every call opens the file again
 * through PrefsWrapper and takes its SharedPreferences, so no handle is kept between calls.
 */
package app.banking.support;

import android.content.SharedPreferences;

/**
 * The app-wide preferences, kept in a file of their own.
 */
public final class AppPrefs {
    public static final String FILE = "appPreferences";

    public static boolean contains(String key) {
        return prefs().contains(key);
    }

    /**
     * A missing value reads as 0.
     */
    public static int getInt(String key) {
        return prefs().getInt(key, 0);
    }

    /**
     * The value comes first, as the callers pass it.
     */
    public static void putInt(int value, String key) {
        // commit() writes synchronously before returning, so a read right after this call sees the
        // value; its success flag is dropped.
        prefs().edit().putInt(key, value).commit();
    }

    public static String getString(String key) {
        // Null when the key is missing.
        return prefs().getString(key, null);
    }

    public static String getStringOrDefault(String key, String defaultValue) {
        // defaultValue is returned only when the key is missing.
        return prefs().getString(key, defaultValue);
    }

    /**
     * A missing value reads as 0.
     */
    public static long getLong(String key) {
        return prefs().getLong(key, 0L);
    }

    public static void putBoolean(String key, boolean value) {
        new PrefsWrapper(FILE).putBoolean(key, value);
    }

    // Opened on each call, so the file always belongs to the current app context.
    private static SharedPreferences prefs() {
        return new PrefsWrapper(FILE).prefs;
    }
}
