package androidx.appcompat.app;

import android.view.View;

/**
 * Static helpers that the app's code calls under this merged name.
 */
public final class s_2 {
    /**
     * The view with the given id in root's tree, or null when there is none.
     */
    public static View E(int id, View root) {
        return root.findViewById(id);
    }

    /**
     * The section of the user configuration (as ConfigCache decrypts it) named after the class;
     * an empty configuration when there is none.
     */
    public static <T> T J(Class<T> configClass) {
        final String json = app.banking.support.ConfigCache.loadConfigJson();
        final com.google.gson.JsonElement section = json == null ? null
            : com.google.gson.JsonParser.parseString(json).getAsJsonObject().get(configClass.getSimpleName());
        return new com.google.gson.Gson().fromJson(
            section == null ? new com.google.gson.JsonObject() : section, configClass);
    }
}
