/*
 * Room adapter whose statement is an INSERT OR REPLACE over DepositItemInsertAdapter's columns and
 * binding, so a stored item is replaced whole, with every column taken from the passed item.
 */
package app.deposit.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;

import com.vertifi.rdcframework.model.DepositItem;

import sqlite.SqlStatement;

/**
 * Stores each item, replacing the one stored under the same member and itemId.
 */
public final class DepositItemUpsertAdapter extends EntityDeletionOrUpdateAdapter<DepositItem> {
    public DepositItemUpsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    protected String createQuery() {
        return "INSERT OR REPLACE INTO DepositItem " + DepositItemInsertAdapter.COLUMNS;
    }

    @Override
    protected void bind(SqlStatement statement, DepositItem item) {
        // Sharing the plain insert's binding keeps the placeholders of both statements identical.
        DepositItemInsertAdapter.bindItem(statement, item);
    }
}
