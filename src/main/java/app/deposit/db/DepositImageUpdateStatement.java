/*
 * A reusable Room UPDATE that sets all four image columns to NULL but keeps the row, so later
 * image updates for the same member and itemId still find it.
 */
package app.deposit.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Clears an item's images and keeps its row: 1 member, 2 itemId.
 */
public final class DepositImageUpdateStatement extends SharedSQLiteStatement {
    public DepositImageUpdateStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    protected String createQuery() {
        return "UPDATE DepositImage SET imageFront = NULL, imageBack = NULL, imageFrontColor = NULL, imageBackColor = NULL WHERE member = ? AND itemId = ?";
    }
}
