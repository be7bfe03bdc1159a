package androidx.appcompat.app;

import android.database.Cursor;
import android.view.View;

import androidx.room.RoomDatabase;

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
     * Runs the bound query. maybeCopy asks for a copy of the rows when the cursor outlives its transaction; every
     * caller here reads its cursor before the transaction ends, so the framework cursor is returned as it is.
     */
    public static Cursor b0(RoomDatabase db, androidx.room.x_2 query, boolean maybeCopy) {
        return db.query(query);
    }
}
