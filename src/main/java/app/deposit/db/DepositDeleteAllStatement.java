/*
 * A reusable Room statement with no arguments that empties the Deposit table for all members.
 */
package app.deposit.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Deletes every deposit.
 */
public final class DepositDeleteAllStatement extends SharedSQLiteStatement {
    public DepositDeleteAllStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    protected String createQuery() {
        return "DELETE FROM Deposit";
    }
}
