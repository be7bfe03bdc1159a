package androidx.work.impl;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * The FI configuration, read from the settings file that ships with the app (res/raw), under the
 * app's code's merged name.
 */
public final class b_2 {
    /** Each section of the file, parsed once, by its configuration class. */
    public static final Map<Class<?>, Object> sections = new HashMap<>();

    /**
     * The section named after the class, or null when the file has none.
     */
    public static synchronized <T> T r(Class<T> configClass) {
        if (!sections.containsKey(configClass)) {
            try (Reader reader = new InputStreamReader(
                    Utils.context.getResources().openRawResource(R.raw.fi_configuration),
                    StandardCharsets.UTF_8)) {
                final JsonElement section = JsonParser.parseReader(reader).getAsJsonObject()
                    .get(configClass.getSimpleName());
                sections.put(configClass, new Gson().fromJson(section, configClass));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return configClass.cast(sections.get(configClass));
    }
}
