/*
 * Keeps one link's session parameters in a private preferences file named linkSession. save()
 * replaces the file's whole contents. loadParams and clear act only when the stored "link" value
 * equals the given URI's string. buildSessionParams builds the link and linkValid entries that
 * such a save can hold.
 */
package linksession;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

/**
 * Keeps the session parameters of the link the app was opened with, for the session that
 * follows. One link's parameters are kept at a time.
 */
public final class LinkSessionStore {
    private final SharedPreferences prefs;
    /** What to run when a link's session fails, by link. */
    private final Map<String, Runnable> errorCallbacks = new HashMap<>();

    public LinkSessionStore(Context context) {
        this.prefs = context.getSharedPreferences("linkSession", Context.MODE_PRIVATE);
    }

    /** The parameters kept for this link; empty when those kept belong to another link. */
    public Hashtable loadParams(Uri uri) {
        final Hashtable<String, Object> params = new Hashtable<>();
        if (uri.toString().equals(this.prefs.getString("link", null))) {
            // Everything in the file is copied, the link entry included, and values come back as
            // strings because save stores them that way. A link string that differs even only in
            // case gives an empty table.
            params.putAll(this.prefs.getAll());
        }
        return params;
    }

    /** The link itself and whether it is valid for the session. */
    public Map buildSessionParams(Uri uri, boolean valid) {
        final Map<String, String> params = new HashMap<>();
        params.put("link", uri.toString());
        params.put("linkValid", String.valueOf(valid));
        return params;
    }

    /** Replaces the kept parameters. */
    public void save(Hashtable params) {
        // Clearing on the same editor and committing once swaps the whole set in one synchronous
        // write. A Hashtable holds no null keys or values, so each toString call has a value to
        // work on.
        final SharedPreferences.Editor editor = this.prefs.edit().clear();
        for (Object key : params.keySet()) {
            editor.putString(key.toString(), params.get(key).toString());
        }
        editor.commit();
    }

    public void clear(Uri uri) {
        if (uri.toString().equals(this.prefs.getString("link", null))) {
            this.prefs.edit().clear().commit();
        }
    }

    public void setErrorCallback(Uri uri, Runnable callback) {
        this.errorCallbacks.put(uri.toString(), callback);
    }
}
