/*
 * Room adapter that deletes the Deposit rows of a given deposit's member; only member is bound, so
 * depositId, memo and notes play no part in the match.
 */
package app.deposit.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;

import sqlite.SqlStatement;

/**
 * Deletes the given deposit. DepositDaoImpl builds it but offers no method that runs it.
 */
public final class DepositQueryAdapter extends EntityDeletionOrUpdateAdapter<Deposit> {
    public DepositQueryAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    protected String createQuery() {
        return "DELETE FROM Deposit WHERE member = ?";
    }

    @Override
    protected void bind(SqlStatement statement, Deposit deposit) {
        DepositInsertAdapter.bindText(statement, 1, deposit.member);
    }
}
