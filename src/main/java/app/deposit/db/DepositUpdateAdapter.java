/*
 * Room adapter that rewrites the Deposit row of a deposit's member with all four of its fields; OR
 * ABORT makes a constraint violation fail the statement.
 */
package app.deposit.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;

import sqlite.SqlStatement;

/**
 * Updates the member's deposit with the given one.
 */
public final class DepositUpdateAdapter extends EntityDeletionOrUpdateAdapter<Deposit> {
    public DepositUpdateAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    protected String createQuery() {
        return "UPDATE OR ABORT Deposit SET member = ?, depositId = ?, memo = ?, notes = ? WHERE member = ?";
    }

    @Override
    protected void bind(SqlStatement statement, Deposit deposit) {
        DepositInsertAdapter.bindText(statement, 1, deposit.member);
        statement.bindLong(2, deposit.depositId);
        DepositInsertAdapter.bindText(statement, 3, deposit.memo);
        DepositInsertAdapter.bindText(statement, 4, deposit.notes);
        // member is bound again for WHERE, so the matched row is the one with the same member and
        // its member column keeps its value; with no such row, nothing changes.
        DepositInsertAdapter.bindText(statement, 5, deposit.member);
    }
}
