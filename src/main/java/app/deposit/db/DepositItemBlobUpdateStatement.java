/*
 * A reusable Room UPDATE that changes only the front blobs of an existing DepositImage row; with
 * no matching row, nothing is written.
 */
package app.deposit.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Sets the front image and its colour version: 1 imageFront, 2 imageFrontColor, 3 member, 4 itemId.
 */
public final class DepositItemBlobUpdateStatement extends SharedSQLiteStatement {
    public DepositItemBlobUpdateStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    protected String createQuery() {
        return "UPDATE DepositImage SET imageFront = ?, imageFrontColor = ? WHERE member = ? AND itemId = ?";
    }
}
