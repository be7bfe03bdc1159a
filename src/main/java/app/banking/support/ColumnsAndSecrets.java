/*
 * Thin helpers over Android Cursor column lookup, plus the fixed names under which the vault keeps
 * the guid and the device id.
 */
package app.banking.support;

import android.database.Cursor;

/**
 * Cursor column indexes by name, and the names of the vault's secrets.
 */
public final class ColumnsAndSecrets {
    /**
     * Index of the named column, or -1 when the cursor has no such column.
     */
    public static int columnIndex(Cursor cursor, String column) {
        // A -1 result has to be checked before it is used as an index.
        return cursor.getColumnIndex(column);
    }

    /**
     * Index of the named column; a missing column throws IllegalArgumentException.
     */
    public static int columnIndexOrThrow(Cursor cursor, String column) {
        return cursor.getColumnIndexOrThrow(column);
    }

    /**
     * Name of the vault secret that holds the user's guid, which is also the consumer key.
     */
    public static String guidSecretName() {
        return "GUID";
    }

    /**
     * Name of the vault secret that holds the device id.
     */
    public static String deviceIdSecretName() {
        return "DEVICE_ID";
    }
}
