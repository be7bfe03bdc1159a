package app.deposit.db;

import android.database.Cursor;

import com.vertifi.rdcframework.model.DepositItem;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Maps every row of the bound DepositItem query to a DepositItem in cursor order. An empty result
 * gives an empty list, never null.
 */
public final class DepositItemListQuery implements Callable {
    public final androidx.room.x_2 statement;
    public final DepositItemDaoImpl dao;

    public DepositItemListQuery(DepositItemDaoImpl dao, androidx.room.x_2 statement) {
        this.dao = dao;
        this.statement = statement;
    }

    /**
     * Runs only when the collector reclaims this object, so when statement.k() happens is left to
     * the garbage collector.
     */
    @Override
    public final void finalize() {
        this.statement.k();
    }

    @Override
    public final Object call() throws Exception {
        Cursor cursor = androidx.appcompat.app.s_2.b0(dao.database, statement, false);
        try {
            // Columns are looked up by name because the query is SELECT *, so this code does not
            // fix their positions.
            int memberIndex = androidx.activity.n_2.B(cursor, "member");
            int itemIdIndex = androidx.activity.n_2.B(cursor, "itemId");
            int amountIndex = androidx.activity.n_2.B(cursor, "amount");
            int amountCarIndex = androidx.activity.n_2.B(cursor, "amountCAR");
            int frontHashIndex = androidx.activity.n_2.B(cursor, "frontHash");
            int backHashIndex = androidx.activity.n_2.B(cursor, "backHash");
            int widthFrontIndex = androidx.activity.n_2.B(cursor, "widthFront");
            int heightFrontIndex = androidx.activity.n_2.B(cursor, "heightFront");
            int widthBackIndex = androidx.activity.n_2.B(cursor, "widthBack");
            int heightBackIndex = androidx.activity.n_2.B(cursor, "heightBack");
            int resultsFrontIndex = androidx.activity.n_2.B(cursor, "resultsFront");
            int resultsBackIndex = androidx.activity.n_2.B(cursor, "resultsBack");
            // getCount sizes the list up front, so it does not grow while rows are added.
            ArrayList<DepositItem> arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // NULL text columns stay null. The numeric columns are read without a null check.
                DepositItem depositItem = new DepositItem(cursor.isNull(memberIndex) ? null : cursor.getString(memberIndex), cursor.getLong(itemIdIndex), cursor.getDouble(amountIndex), cursor.getDouble(amountCarIndex));
                depositItem.frontHash = cursor.isNull(frontHashIndex) ? null : cursor.getString(frontHashIndex);
                depositItem.backHash = cursor.isNull(backHashIndex) ? null : cursor.getString(backHashIndex);
                depositItem.widthFront = cursor.getInt(widthFrontIndex);
                depositItem.heightFront = cursor.getInt(heightFrontIndex);
                depositItem.widthBack = cursor.getInt(widthBackIndex);
                depositItem.heightBack = cursor.getInt(heightBackIndex);
                depositItem.resultsFront = ResultsConverter.toResults(cursor.isNull(resultsFrontIndex) ? null : cursor.getString(resultsFrontIndex));
                depositItem.resultsBack = ResultsConverter.toResults(cursor.isNull(resultsBackIndex) ? null : cursor.getString(resultsBackIndex));
                arrayList.add(depositItem);
            }
            return arrayList;
        } finally {
            // Closed on every path, including when a row fails to map.
            cursor.close();
        }
    }
}
