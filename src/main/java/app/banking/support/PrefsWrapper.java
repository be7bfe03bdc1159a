/*
 * Wraps one SharedPreferences file, whose name is mapped through Utils.toPrefsFileName, and
 * commits every write synchronously. Static helpers check whether a preferences file already
 * exists on disk, without opening it.
 */
package app.banking.support;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.banking.bankinglibrary.utils.Utils;

import java.io.File;
import java.util.HashMap;

public final class PrefsWrapper {
    public final SharedPreferences prefs;

    public PrefsWrapper(final String prefsFileName) {
        prefs = Utils.context.getSharedPreferences(Utils.toPrefsFileName(prefsFileName),
                                                   Context.MODE_PRIVATE);
    }

    public static boolean hasPrefsFile(final String prefsPath, final String prefsFileName) {
        // The path is joined by plain concatenation, so prefsPath must end with a separator;
        // ".xml" is the suffix SharedPreferences gives its files.
        return new File(prefsPath + prefsFileName + ".xml").exists();
    }

    public static boolean prefsFileExists(final String prefsFileName) {
        if (TextUtils.isEmpty(prefsFileName)) {
            return false;
        } else {
            // shared_prefs sits next to the files directory, so a files dir of "<data>/files"
            // gives "<data>/shared_prefs/".
            final String path = Utils.context.getFilesDir().getParentFile().getPath() +
              "/shared_prefs/";
            // The name goes through the same toPrefsFileName mapping as the constructor, so both
            // refer to the same file.
            return hasPrefsFile(path, Utils.toPrefsFileName(prefsFileName));
        }
    }

    public synchronized final void clear() {
        final SharedPreferences.Editor editor = prefs.edit();
        editor.clear();
        editor.commit();
    }

    public final boolean getBoolean(final String key, final boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public final String getString(final String key) {
        // Returns null when the key is absent.
        return prefs.getString(key, null);
    }

    public final boolean contains(final String key) {
        return prefs.contains(key);
    }

    public final void putBoolean(final String key, final boolean val) {
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, val);
        editor.commit();
    }

    public final void putString(final String key, final String val) {
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, val);
        editor.commit();
    }

    public synchronized final void putAll(final HashMap<String, String> map) {
        final SharedPreferences.Editor editor = prefs.edit();
        // Every entry goes into one editor and one commit, so the whole map is written together.
        for (final String key : map.keySet()) {
            editor.putString(key, map.get(key));
        }

        editor.commit();
    }

    public synchronized final void remove(final String key) {
        final SharedPreferences.Editor editor = prefs.edit();
        editor.remove(key);
        editor.commit();
    }
}
