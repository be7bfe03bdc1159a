/*
 * Implements the deposit record operations against a Room database, running each write inside its
 * own transaction that commits only if the statement finishes without throwing. Writes go through
 * insert and update adapters, or through reusable delete statements that are acquired, bound,
 * executed and released in that order. findByMember builds a live query whose callable,
 * DepositWithItemsQuery, reads the matching Deposit rows and then calls back into fillItems to
 * load each member's DepositItem rows into caller-supplied lists. fillItems splits large key sets
 * into batches so each IN list carries at most 999 bound parameters.
 */
package app.deposit.db;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RoomTrackingLiveData;

import app.banking.support.ColumnsAndSecrets;
import app.banking.support.Lookups;

import collection.ArrayBackedMap;

import com.vertifi.rdcframework.model.DepositItem;
import com.vertifi.rdcframework.model.RDCDatabase;

import java.util.ArrayList;

import sqlite.SqlStatement;

public final class DepositDaoImpl extends DepositDao {
    public final RoomDatabase database;
    public final DepositInsertAdapter insertAdapter;
    public final DepositUpdateAdapter updateAdapter;
    public final DepositDeleteByMemberStatement deleteByMemberStatement;
    public final DepositDeleteAllStatement deleteAllStatement;

    /**
     * Every helper is built on the same database instance whose transactions the methods below
     * open and close.
     */
    public DepositDaoImpl(RDCDatabase database) {
        this.database = database;
        this.insertAdapter = new DepositInsertAdapter(database);
        new DepositQueryAdapter(database);
        this.updateAdapter = new DepositUpdateAdapter(database);
        this.deleteByMemberStatement = new DepositDeleteByMemberStatement(database);
        this.deleteAllStatement = new DepositDeleteAllStatement(database);
    }

    @Override
    public final void insert(final Deposit deposit) {
        // The check runs before beginTransaction, so a misuse fails before anything is written;
        // endTransaction in finally commits only when setTransactionSuccessful was reached, and
        // rolls back if the adapter threw.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertAdapter.insert(deposit);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public final void update(final Deposit deposit) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            updateAdapter.handle(deposit);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public final RoomTrackingLiveData findByMember(final String member) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(1, "SELECT * FROM Deposit WHERE member = ?");
        // A null member is bound as NULL, and because member = NULL is never true in SQL, that
        // query returns no rows.
        if (member == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, member);
        }
        // The tracker re-runs the callable whenever Deposit or DepositItem changes, since the
        // result combines both tables; the flag is true because DepositWithItemsQuery opens its
        // own transaction.
        return database.getInvalidationTracker().createLiveData(new String[]{"DepositItem", "Deposit"}, true, new DepositWithItemsQuery(this, query));
    }

    @Override
    public final void deleteByMember(final String member) {
        database.assertNotSuspendingTransaction();
        // The statement is bound before the transaction opens and is released in finally after
        // endTransaction, so it goes back to its holder whether the delete succeeds or throws.
        SqlStatement statement = deleteByMemberStatement.acquire();
        if (member == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, member);
        }
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteByMemberStatement.release(statement);
        }
    }

    @Override
    public final void deleteAll() {
        database.assertNotSuspendingTransaction();
        SqlStatement statement = deleteAllStatement.acquire();
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteAllStatement.release(statement);
        }
    }

    /**
     * Appends DepositItem rows to the list that each member key maps to, filling the map's values
     * in place; members with no rows keep their lists unchanged, and rows whose member is null or
     * not a key are skipped.
     */
    public final void fillItems(ArrayBackedMap<String, ArrayList<DepositItem>> map) {
        if (map.isEmpty()) {
            return;
        }
        // Larger maps are loaded in batches of 999 keys
        if (map.size > 999) {
            ArrayBackedMap<String, ArrayList<DepositItem>> batch = new ArrayBackedMap<>(999);
            int count = map.size;
            int index = 0;
            int batchCount = 0;
            while (index < count) {
                batch.put(map.keyAt(index), map.valueAt(index));
                index ++;
                batchCount = batchCount + 1;
                if (batchCount == 999) {
                    fillItems(batch);
                    batch = new ArrayBackedMap<>(999);
                    batchCount = 0;
                }
            }
            // Sends the final partial batch; when the count is an exact multiple of 999, the loop
            // has already sent everything.
            if (batchCount > 0) {
                fillItems(batch);
                return;
            }
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT `member`,`itemId`,`amount`,`amountCAR`,`frontHash`,`backHash`,`widthFront`,`heightFront`,`widthBack`,`heightBack`,`resultsFront`,`resultsBack` FROM `DepositItem` WHERE `member` IN (");
        // One placeholder per key, so three keys give IN (?,?,?), and the same key order is used
        // for binding below.
        int size = map.keySet().size();
        for (int i = 0; i < size; i++) {
            sb.append("?");
            if (i < size - 1) {
                sb.append(",");
            }
        }
        sb.append(")");
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(size, sb.toString());
        int argIndex = 1;

        for (String member : map.keySet()) {
            if (member == null) {
                query.bindNull(argIndex);
            } else {
                query.bindString(argIndex, member);
            }
            argIndex++;
        }
        Cursor cursor = Lookups.query(database, query, false);
        try {
            int memberIndex = ColumnsAndSecrets.columnIndex(cursor, "member");
            // Without a member column, nothing is added and the lists stay as they were.
            if (memberIndex == -1) {
                return;
            }
            while (cursor.moveToNext()) {
                if (!cursor.isNull(memberIndex)) {
                    ArrayList<DepositItem> memberItems = map.getOrDefault(cursor.getString(memberIndex), null);
                    if (memberItems != null) {
                        // Columns are read by fixed position, which relies on the explicit column
                        // order of the SELECT above: 0 is member, 1 itemId, 2 amount, 3 amountCAR,
                        // and so on through 11 resultsBack.
                        DepositItem depositItem = new DepositItem(cursor.isNull(0) ? null : cursor.getString(0), cursor.getLong(1), cursor.getDouble(2), cursor.getDouble(3));
                        depositItem.frontHash = cursor.isNull(4) ? null : cursor.getString(4);
                        depositItem.backHash = cursor.isNull(5) ? null : cursor.getString(5);
                        depositItem.widthFront = cursor.getInt(6);
                        depositItem.heightFront = cursor.getInt(7);
                        depositItem.widthBack = cursor.getInt(8);
                        depositItem.heightBack = cursor.getInt(9);
                        depositItem.resultsFront = ResultsConverter.toResults(cursor.isNull(10) ? null : cursor.getString(10));
                        depositItem.resultsBack = ResultsConverter.toResults(cursor.isNull(11) ? null : cursor.getString(11));
                        memberItems.add(depositItem);
                    }
                }
            }
        } finally {
            cursor.close();
        }
    }

}
