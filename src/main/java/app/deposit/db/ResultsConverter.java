/*
 * Converts results between a Gson JsonObject and stored text, with null kept as null both ways:
 * {"a":1} is stored as the text {"a":1} and parsed back.
 */
package app.deposit.db;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Stores an image's processing results as JSON text.
 */
public final class ResultsConverter {
    public static JsonObject toResults(String json) {
        return json == null ? null : JsonParser.parseString(json).getAsJsonObject();
    }

    public static String fromResults(JsonObject results) {
        return results == null ? null : results.toString();
    }
}
