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

    /**
     * Name of the vault secret that holds the user's guid, which is also the consumer key.
     */
    public static String F() {
        return "GUID";
    }

    /**
     * Name of the vault secret that holds the device id.
     */
    public static String H() {
        return "DEVICE_ID";
    }
}
