package app.banking.support;

import android.content.SharedPreferences;

/**
 * The app-wide preferences, kept in a file of their own.
 */
public final class AppPrefs {
    public static final String FILE = "appPreferences";

    public static String getStringOrDefault(String key, String defaultValue) {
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
