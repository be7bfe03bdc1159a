/*
 * Room adapter whose statement deletes DepositItem rows, not images; bind uses only each item's
 * member and itemId, so the other fields of a passed item do not matter, which
 * DepositItemDao.deleteItem relies on.
 */
package app.deposit.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;

import com.vertifi.rdcframework.model.DepositItem;

import sqlite.SqlStatement;

/**
 * Deletes each item by its member and itemId; DepositItemDaoImpl keeps it as itemDeleteAdapter.
 */
public final class DepositImageUpsertAdapter extends EntityDeletionOrUpdateAdapter<DepositItem> {
    public DepositImageUpsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    protected String createQuery() {
        return "DELETE FROM DepositItem WHERE member = ? AND itemId = ?";
    }

    @Override
    protected void bind(SqlStatement statement, DepositItem item) {
        DepositInsertAdapter.bindText(statement, 1, item.member);
        statement.bindLong(2, item.itemId);
    }
}
