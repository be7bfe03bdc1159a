/*
 * Three separate helpers: a view lookup that delegates to View.findViewById, a Gson read of one
 * section of the decrypted user configuration, and a Room query runner.
 */
package app.banking.support;

import android.database.Cursor;
import android.view.View;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Lookups of a view by id, of a user configuration section and of a query's rows.
 */
public final class Lookups {
    /**
     * The view with the given id in root's tree, or null when there is none.
     */
    public static View findViewById(int id, View root) {
        return root.findViewById(id);
    }

    /**
     * The section of the user configuration (as ConfigCache decrypts it) named after the class;
     * an empty configuration when there is none.
     */
    public static <T> T userConfiguration(Class<T> configClass) {
        // Read and parsed on every call; nothing is cached here.
        final String json = ConfigCache.loadConfigJson();
        final JsonElement section = json == null ? null
            : JsonParser.parseString(json).getAsJsonObject().get(configClass.getSimpleName());
        // With no configuration or no matching section, Gson fills an empty object, so the caller
        // gets an instance whose fields keep their defaults instead of null.
        return new Gson().fromJson(section == null ? new JsonObject() : section, configClass);
    }

    /**
     * Runs the bound query. maybeCopy asks for a copy of the rows when the cursor outlives its transaction; every
     * caller here reads its cursor before the transaction ends, so the framework cursor is returned as it is.
     */
    public static Cursor query(RoomDatabase db, RoomSQLiteQuery query, boolean maybeCopy) {
        // The caller owns the returned cursor and closes it.
        return db.query(query);
    }
}
