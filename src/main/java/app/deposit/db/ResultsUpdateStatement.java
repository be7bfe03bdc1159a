/*
 * A reusable Room UPDATE that sets only resultsBack on the DepositItem row matching member and
 * itemId; the front results go through other statements.
 */
package app.deposit.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Sets an item's back results: 1 resultsBack, 2 member, 3 itemId.
 */
public final class ResultsUpdateStatement extends SharedSQLiteStatement {
    public ResultsUpdateStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    protected String createQuery() {
        return "UPDATE DepositItem SET resultsBack = ? WHERE member = ? AND itemId = ?";
    }
}
