/*
 * A reusable Room statement that removes the whole DepositImage row for the bound member and
 * itemId, unlike DepositImageUpdateStatement, which only empties it.
 */
package app.deposit.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Deletes an item's images: 1 member, 2 itemId.
 */
public final class DepositImageDeleteAdapter extends SharedSQLiteStatement {
    public DepositImageDeleteAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    protected String createQuery() {
        return "DELETE FROM DepositImage WHERE member = ? AND itemId = ?";
    }
}
