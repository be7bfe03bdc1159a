/*
 * A reusable Room UPDATE on DepositItem; callers bind the five arguments in the listed order, and
 * a row is changed only when both member and itemId match.
 */
package app.deposit.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Sets an item's amounts and front results: 1 amount, 2 amountCAR, 3 resultsFront, 4 member, 5 itemId.
 */
public final class AmountsUpdateStatement extends SharedSQLiteStatement {
    public AmountsUpdateStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    protected String createQuery() {
        return "UPDATE DepositItem SET amount = ?, amountCAR = ?, resultsFront = ? WHERE member = ? AND itemId = ?";
    }
}
