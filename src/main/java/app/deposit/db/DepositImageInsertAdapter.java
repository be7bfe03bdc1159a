/*
 * The statement is an UPDATE, so it only changes an existing DepositImage row; with no row for the
 * bound member and itemId, nothing is written.
 */
package app.deposit.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Puts the back image and its colour version into the item's image row: 1 imageBack, 2 imageBackColor, 3 member, 4 itemId.
 */
public final class DepositImageInsertAdapter extends SharedSQLiteStatement {
    public DepositImageInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    protected String createQuery() {
        return "UPDATE DepositImage SET imageBack = ?, imageBackColor = ? WHERE member = ? AND itemId = ?";
    }
}
