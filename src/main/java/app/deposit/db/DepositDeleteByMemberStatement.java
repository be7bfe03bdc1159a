/*
 * A reusable Room statement that removes the Deposit rows of the member bound at index 1; a member
 * without a deposit changes nothing.
 */
package app.deposit.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Deletes a member's deposit: 1 member.
 */
public final class DepositDeleteByMemberStatement extends SharedSQLiteStatement {
    public DepositDeleteByMemberStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    protected String createQuery() {
        return "DELETE FROM Deposit WHERE member = ?";
    }
}
