/*
 * Room insertion adapter for DepositImage that writes all six columns in one statement; bind maps
 * each field to its placeholder in the order createQuery lists them.
 */
package app.deposit.db;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import sqlite.SqlStatement;

/**
 * Inserts an item's images, replacing those stored under the same member and itemId.
 */
public final class DepositImageInsertStatement extends EntityInsertionAdapter<DepositImage> {
    public DepositImageInsertStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    protected String createQuery() {
        return "INSERT OR REPLACE INTO DepositImage (member, itemId, imageFront, imageBack, imageFrontColor, "
            + "imageBackColor) VALUES (?, ?, ?, ?, ?, ?)";
    }

    @Override
    protected void bind(SqlStatement statement, DepositImage image) {
        // Uses DepositInsertAdapter's null-aware text binding for the member.
        DepositInsertAdapter.bindText(statement, 1, image.member);
        statement.bindLong(2, image.itemId);
        bindBytes(statement, 3, image.imageFront);
        bindBytes(statement, 4, image.imageBack);
        bindBytes(statement, 5, image.imageFrontColor);
        bindBytes(statement, 6, image.imageBackColor);
    }

    private static void bindBytes(SqlStatement statement, int index, byte[] value) {
        // A null array, such as a colour version not yet set, is stored as SQL NULL rather than as
        // an empty blob.
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindBlob(index, value);
        }
    }
}
