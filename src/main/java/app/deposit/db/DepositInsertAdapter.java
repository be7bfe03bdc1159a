/*
 * Room insertion adapter for Deposit that binds member, depositId, memo and notes in that order.
 * It also supplies bindText, the null-aware string binding that the other deposit adapters in this
 * package share.
 */
package app.deposit.db;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import sqlite.SqlStatement;

/**
 * Inserts a deposit; a member's new deposit replaces the old one.
 */
public final class DepositInsertAdapter extends EntityInsertionAdapter<Deposit> {
    public DepositInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    protected String createQuery() {
        return "INSERT OR REPLACE INTO Deposit (member, depositId, memo, notes) VALUES (?, ?, ?, ?)";
    }

    @Override
    protected void bind(SqlStatement statement, Deposit deposit) {
        bindText(statement, 1, deposit.member);
        statement.bindLong(2, deposit.depositId);
        bindText(statement, 3, deposit.memo);
        bindText(statement, 4, deposit.notes);
    }

    static void bindText(SqlStatement statement, int index, String value) {
        // A null string is stored as SQL NULL; an empty string stays an empty string.
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }
}
