/*
 * Builds one DepositWithItems from the Deposit query bound by findByMember plus that member's
 * DepositItem rows. call opens a transaction so both reads see the same data, scans the cursor to
 * collect distinct members into a map of empty lists, and has DepositDaoImpl.fillItems fill those
 * lists. It then builds the result from the first row only. The live data created in findByMember
 * calls it again on each Deposit or DepositItem change.
 */
package app.deposit.db;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import app.banking.support.ColumnsAndSecrets;
import app.banking.support.Lookups;

import collection.ArrayBackedMap;

import com.vertifi.rdcframework.model.DepositItem;
import com.vertifi.rdcframework.model.DepositWithItems;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class DepositWithItemsQuery implements Callable {
    public final RoomSQLiteQuery statement;
    public final DepositDaoImpl dao;

    public DepositWithItemsQuery(DepositDaoImpl dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public final void finalize() {
        this.statement.release();
    }

    @Override
    public final Object call() throws Exception {
        Object depositWithItems;
        dao.database.beginTransaction();
        try {
            Cursor cursor = Lookups.query(dao.database, statement, true);
            try {
                int memberIndex = ColumnsAndSecrets.columnIndexOrThrow(cursor, "member");
                int depositIdIndex = ColumnsAndSecrets.columnIndexOrThrow(cursor, "depositId");
                int memoIndex = ColumnsAndSecrets.columnIndexOrThrow(cursor, "memo");
                int notesIndex = ColumnsAndSecrets.columnIndexOrThrow(cursor, "notes");
                // First pass: each distinct non-null member is keyed once; a repeated member finds
                // its existing list through the getOrDefault check and keeps it.
                ArrayBackedMap<String, ArrayList<DepositItem>> itemsByMember = new ArrayBackedMap<>();
                while (cursor.moveToNext()) {
                    if (!cursor.isNull(memberIndex)) {
                        String member = cursor.getString(memberIndex);
                        if (itemsByMember.getOrDefault(member, null) == null) {
                            itemsByMember.put(member, new ArrayList<>());
                        }
                    }
                }
                // Rewinds to before the first row after the scan.
                cursor.moveToPosition(-1);
                // Runs inside the open transaction, so the items come from the same database state
                // as the deposit rows.
                dao.fillItems(itemsByMember);
                if (cursor.moveToFirst()) {
                    // A row whose four columns are all NULL yields a null deposit rather than a
                    // Deposit of nulls; constructor order is depositId, member, memo, notes.
                    Deposit deposit = (cursor.isNull(memberIndex) && cursor.isNull(depositIdIndex) && cursor.isNull(memoIndex) && cursor.isNull(notesIndex)) ? null : new Deposit(cursor.getLong(depositIdIndex), cursor.isNull(memberIndex) ? null : cursor.getString(memberIndex), cursor.isNull(memoIndex) ? null : cursor.getString(memoIndex), cursor.isNull(notesIndex) ? null : cursor.getString(notesIndex));
                    ArrayList<DepositItem> items = cursor.isNull(memberIndex) ? null : itemsByMember.getOrDefault(cursor.getString(memberIndex), null);
                    // A null member, or a member with no items, gets an empty list, so a returned
                    // result never has null items.
                    if (items == null) {
                        items = new ArrayList<>();
                    }
                    DepositWithItems withItems = new DepositWithItems();
                    withItems.deposit = deposit;
                    withItems.items = items;
                    depositWithItems = withItems;
                } else {
                    // No matching row returns null, not an empty DepositWithItems.
                    depositWithItems = null;
                }
                dao.database.setTransactionSuccessful();
                return depositWithItems;
            } finally {
                cursor.close();
            }
        } finally {
            dao.database.endTransaction();
        }
    }
}
