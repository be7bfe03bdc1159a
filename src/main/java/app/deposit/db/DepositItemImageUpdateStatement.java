/*
 * A reusable Room UPDATE of DepositItem's back hash and size, matched on member and itemId; the
 * back results are written separately by ResultsUpdateStatement.
 */
package app.deposit.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Sets the back image's hash and size: 1 hash, 2 width, 3 height, 4 member, 5 itemId.
 */
public final class DepositItemImageUpdateStatement extends SharedSQLiteStatement {
    public DepositItemImageUpdateStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    protected String createQuery() {
        return "UPDATE DepositItem SET backHash = ?, widthBack = ?, heightBack = ? WHERE member = ? AND itemId = ?";
    }
}
