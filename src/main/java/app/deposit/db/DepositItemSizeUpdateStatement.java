/*
 * A reusable Room UPDATE that writes the front image's hash, width, height and results to the
 * DepositItem row matching both member and itemId, bound in the listed order.
 */
package app.deposit.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Sets the front image's hash, size and results: 1 hash, 2 width, 3 height, 4 results, 5 member, 6 itemId.
 */
public final class DepositItemSizeUpdateStatement extends SharedSQLiteStatement {
    public DepositItemSizeUpdateStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    protected String createQuery() {
        return "UPDATE DepositItem SET frontHash = ?, widthFront = ?, heightFront = ?, resultsFront = ? WHERE member = ? AND itemId = ?";
    }
}
