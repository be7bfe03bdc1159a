/*
 * Reads one top-level section of the bundled fi_configuration JSON resource per configuration
 * class, keyed by the class's simple name. Each section is converted with Gson and cached in
 * sections for the rest of the process.
 */
package app.banking.support;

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
 * The FI configuration, read from the settings file that ships with the app (res/raw).
 */
public final class FiConfigurationFile {
    /** Each section of the file, parsed once, by its configuration class. */
    public static final Map<Class<?>, Object> sections = new HashMap<>();

    /**
     * The section named after the class, or null when the file has none.
     */
    public static synchronized <T> T section(Class<T> configClass) {
        // A class whose section is missing still gets an entry, holding null, so later calls
        // return null without reading the file again.
        if (!sections.containsKey(configClass)) {
            try (Reader reader = new InputStreamReader(
                    Utils.context.getResources().openRawResource(R.raw.fi_configuration),
                    StandardCharsets.UTF_8)) {
                // The whole file is parsed again for each new class, and only the chosen section
                // is kept. A file whose top level is not a JSON object makes getAsJsonObject throw
                // IllegalStateException.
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
