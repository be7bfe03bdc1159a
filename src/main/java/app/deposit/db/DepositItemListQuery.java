/*
 * Loads every DepositItem row for the member bound in a prepared query and maps each row to a
 * DepositItem object. getItems hands an instance to the invalidation tracker's live data, which
 * invokes call on each refresh, so the same bound statement is reused across calls and call does
 * not release it.
 */
package app.deposit.db;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import app.banking.support.ColumnsAndSecrets;
import app.banking.support.Lookups;

import com.vertifi.rdcframework.model.DepositItem;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class DepositItemListQuery implements Callable {
    public final RoomSQLiteQuery statement;
    public final DepositItemDaoImpl dao;

    public DepositItemListQuery(DepositItemDaoImpl dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    /**
     * Runs only when the collector reclaims this object, so when statement.release() happens is left to
     * the garbage collector.
     */
    @Override
    public final void finalize() {
        this.statement.release();
    }

    @Override
    public final Object call() throws Exception {
        Cursor cursor = Lookups.query(dao.database, statement, false);
        try {
            // Columns are located by name rather than by position because the query is SELECT *,
            // so the table's column order does not matter here.
            int memberIndex = ColumnsAndSecrets.columnIndexOrThrow(cursor, "member");
            int itemIdIndex = ColumnsAndSecrets.columnIndexOrThrow(cursor, "itemId");
            int amountIndex = ColumnsAndSecrets.columnIndexOrThrow(cursor, "amount");
            int amountCarIndex = ColumnsAndSecrets.columnIndexOrThrow(cursor, "amountCAR");
            int frontHashIndex = ColumnsAndSecrets.columnIndexOrThrow(cursor, "frontHash");
            int backHashIndex = ColumnsAndSecrets.columnIndexOrThrow(cursor, "backHash");
            int widthFrontIndex = ColumnsAndSecrets.columnIndexOrThrow(cursor, "widthFront");
            int heightFrontIndex = ColumnsAndSecrets.columnIndexOrThrow(cursor, "heightFront");
            int widthBackIndex = ColumnsAndSecrets.columnIndexOrThrow(cursor, "widthBack");
            int heightBackIndex = ColumnsAndSecrets.columnIndexOrThrow(cursor, "heightBack");
            int resultsFrontIndex = ColumnsAndSecrets.columnIndexOrThrow(cursor, "resultsFront");
            int resultsBackIndex = ColumnsAndSecrets.columnIndexOrThrow(cursor, "resultsBack");
            // Sized from the row count; a query with no rows returns an empty list, not null.
            ArrayList<DepositItem> items = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // Text columns map NULL to null, while numeric columns are read directly, so a
                // NULL there yields whatever the cursor returns for a numeric read.
                DepositItem depositItem = new DepositItem(cursor.isNull(memberIndex) ? null : cursor.getString(memberIndex), cursor.getLong(itemIdIndex), cursor.getDouble(amountIndex), cursor.getDouble(amountCarIndex));
                depositItem.frontHash = cursor.isNull(frontHashIndex) ? null : cursor.getString(frontHashIndex);
                depositItem.backHash = cursor.isNull(backHashIndex) ? null : cursor.getString(backHashIndex);
                depositItem.widthFront = cursor.getInt(widthFrontIndex);
                depositItem.heightFront = cursor.getInt(heightFrontIndex);
                depositItem.widthBack = cursor.getInt(widthBackIndex);
                depositItem.heightBack = cursor.getInt(heightBackIndex);
                // ResultsConverter.toResults also receives null when the column is NULL.
                depositItem.resultsFront = ResultsConverter.toResults(cursor.isNull(resultsFrontIndex) ? null : cursor.getString(resultsFrontIndex));
                depositItem.resultsBack = ResultsConverter.toResults(cursor.isNull(resultsBackIndex) ? null : cursor.getString(resultsBackIndex));
                items.add(depositItem);
            }
            return items;
        } finally {
            // Closed on every exit, including an exception from a column lookup.
            cursor.close();
        }
    }
}
