package androidx.activity;

import android.database.Cursor;

/**
 * Static helpers that the app's code calls under this merged name.
 */
public final class n_2 {
    /**
     * Index of the named column, or -1 when the cursor has no such column.
     */
    public static int A(Cursor cursor, String column) {
        return cursor.getColumnIndex(column);
    }

    /**
     * Index of the named column; a missing column throws IllegalArgumentException.
     */
    public static int B(Cursor cursor, String column) {
        return cursor.getColumnIndexOrThrow(column);
    }
}
