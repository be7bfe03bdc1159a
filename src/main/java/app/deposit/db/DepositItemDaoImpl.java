/*
 * Implements the deposit item and image operations against the same Room database: inserts,
 * upserts and deletes of DepositItem and DepositImage rows, single-statement column updates, blob
 * reads, and a live item list per member. Each write runs in its own transaction, committed by
 * setTransactionSuccessful and closed in finally, so a statement that throws is rolled back.
 * Single-statement writes share one pattern: acquire a reusable statement, bind parameters by
 * position, execute, then release it after endTransaction. updateImages, updateDetails, deleteItem
 * and deleteItemWithImages reuse the inherited implementation and only add the surrounding
 * transaction.
 */
package app.deposit.db;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RoomTrackingLiveData;

import app.banking.support.Lookups;

import com.vertifi.rdcframework.model.DepositItem;
import com.vertifi.rdcframework.model.RDCDatabase;

import sqlite.SqlStatement;

public final class DepositItemDaoImpl extends DepositItemDao {
    public final RoomDatabase database;
    public final DepositItemInsertAdapter itemInsertAdapter;
    public final DepositImageInsertStatement imageInsertAdapter;
    public final DepositItemUpsertAdapter itemUpsertAdapter;
    /**
     * This field holds a DepositImageUpsertAdapter and is the helper that deleteItems runs.
     */
    public final DepositImageUpsertAdapter itemDeleteAdapter;
    public final AmountsUpdateStatement amountsUpdateStatement;
    public final ResultsUpdateStatement resultsUpdateStatement;
    public final DepositItemSizeUpdateStatement itemSizeUpdateStatement;
    public final DepositItemBlobUpdateStatement itemBlobUpdateStatement;
    public final DepositItemImageUpdateStatement itemImageUpdateStatement;
    /**
     * This field holds the statement that updateBackImages binds and executes.
     */
    public final DepositImageInsertAdapter imageBlobInsertAdapter;
    public final DepositImageDeleteAdapter imageDeleteAdapter;
    public final DepositImageUpdateStatement imageUpdateStatement;

    public DepositItemDaoImpl(RDCDatabase database) {
        this.database = database;
        this.itemInsertAdapter = new DepositItemInsertAdapter(database);
        this.imageInsertAdapter = new DepositImageInsertStatement(database);
        this.itemUpsertAdapter = new DepositItemUpsertAdapter(database);
        this.itemDeleteAdapter = new DepositImageUpsertAdapter(database);
        this.amountsUpdateStatement = new AmountsUpdateStatement(database);
        this.resultsUpdateStatement = new ResultsUpdateStatement(database);
        this.itemSizeUpdateStatement = new DepositItemSizeUpdateStatement(database);
        this.itemBlobUpdateStatement = new DepositItemBlobUpdateStatement(database);
        this.itemImageUpdateStatement = new DepositItemImageUpdateStatement(database);
        this.imageBlobInsertAdapter = new DepositImageInsertAdapter(database);
        this.imageDeleteAdapter = new DepositImageDeleteAdapter(database);
        this.imageUpdateStatement = new DepositImageUpdateStatement(database);
    }

    @Override
    public final void insertItem(final DepositItem item) {
        // Room's check runs before the transaction begins, so a misuse fails before anything is
        // written.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            itemInsertAdapter.insert(item);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public final void insertImage(final DepositImage image) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            imageInsertAdapter.insert(image);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public final void upsertItems(final DepositItem... items) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // handleMultiple covers the whole varargs array inside this one transaction, so an
            // exception on one item also rolls back the items already written.
            itemUpsertAdapter.handleMultiple(items);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public final void deleteItems(final DepositItem... items) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            itemDeleteAdapter.handleMultiple(items);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public final void updateImages(String member, long itemId, byte[] firstImage, byte[] secondImage, String hash, int width, int height) {
        this.database.beginTransaction();
        try {
            // The inherited body runs between begin and end, so every write it makes commits or
            // rolls back as one unit; if it throws, setTransactionSuccessful is skipped.
            super.updateImages(member, itemId, firstImage, secondImage, hash, width, height);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final void updateAmounts(String member, long itemId, double amount, double amountCar, String resultsFront) {
        this.database.assertNotSuspendingTransaction();
        SqlStatement statement = this.amountsUpdateStatement.acquire();
        // Slots follow the statement's SQL: 1 amount, 2 amountCar, 3 resultsFront (NULL when
        // null), 4 member, 5 itemId; reordering these binds would write values into the wrong
        // places.
        statement.bindDouble(1, amount);
        statement.bindDouble(2, amountCar);
        if (resultsFront == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, resultsFront);
        }
        if (member == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, member);
        }
        statement.bindLong(5, itemId);
        // Only the execute sits inside the transaction; release in finally hands the statement
        // back even if the execute throws.
        this.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.amountsUpdateStatement.release(statement);
        }
    }

    @Override
    public final void updateResults(long itemId, String member, String results) {
        this.database.assertNotSuspendingTransaction();
        SqlStatement statement = this.resultsUpdateStatement.acquire();
        // The method takes itemId first, but results is bound to slot 1, member to 2 and itemId to
        // 3; callers pass arguments in the declared order, not the slot order.
        if (results == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, results);
        }
        if (member == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, member);
        }
        statement.bindLong(3, itemId);
        this.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.resultsUpdateStatement.release(statement);
        }
    }

    @Override
    public final void updateItemSizes(String member, long itemId, String hash, int width, int height, String results) {
        this.database.assertNotSuspendingTransaction();
        SqlStatement statement = this.itemSizeUpdateStatement.acquire();
        // Slots: 1 hash, 2 width, 3 height, 4 results, 5 member, 6 itemId; width and height are
        // ints widened to long for bindLong.
        if (hash == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, hash);
        }
        statement.bindLong(2, width);
        statement.bindLong(3, height);
        if (results == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, results);
        }
        if (member == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, member);
        }
        statement.bindLong(6, itemId);
        this.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.itemSizeUpdateStatement.release(statement);
        }
    }

    @Override
    public final void updateItemImage(String member, long itemId, String hash, int width, int height) {
        this.database.assertNotSuspendingTransaction();
        SqlStatement statement = this.itemImageUpdateStatement.acquire();
        // Same layout as updateItemSizes without the results slot, so member moves to slot 4 and
        // itemId to slot 5.
        if (hash == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, hash);
        }
        statement.bindLong(2, width);
        statement.bindLong(3, height);
        if (member == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, member);
        }
        statement.bindLong(5, itemId);
        this.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.itemImageUpdateStatement.release(statement);
        }
    }

    @Override
    public final void updateItemBlobs(String member, long itemId, byte[] firstImage, byte[] secondImage) {
        this.database.assertNotSuspendingTransaction();
        SqlStatement statement = this.itemBlobUpdateStatement.acquire();
        // Either image may be null and is then stored as NULL; slots 1 and 2 take the blobs, 3
        // member and 4 itemId.
        if (firstImage == null) {
            statement.bindNull(1);
        } else {
            statement.bindBlob(1, firstImage);
        }
        if (secondImage == null) {
            statement.bindNull(2);
        } else {
            statement.bindBlob(2, secondImage);
        }
        if (member == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, member);
        }
        statement.bindLong(4, itemId);
        this.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.itemBlobUpdateStatement.release(statement);
        }
    }

    @Override
    public final void updateDetails(String member, long itemId, byte[] firstImage, byte[] secondImage, String hash, int width, int height, String results) {
        this.database.beginTransaction();
        try {
            // As in updateImages, the inherited steps are grouped into one transaction that
            // commits only if they all return normally.
            super.updateDetails(member, itemId, firstImage, secondImage, hash, width, height, results);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final void updateBackImages(String member, long itemId, byte[] firstImage, byte[] secondImage) {
        this.database.assertNotSuspendingTransaction();
        SqlStatement statement = this.imageBlobInsertAdapter.acquire();
        // Uses the same slot layout as updateItemBlobs; executeUpdateDelete's affected-row count
        // is discarded, so a call that matches no row passes silently.
        if (firstImage == null) {
            statement.bindNull(1);
        } else {
            statement.bindBlob(1, firstImage);
        }
        if (secondImage == null) {
            statement.bindNull(2);
        } else {
            statement.bindBlob(2, secondImage);
        }
        if (member == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, member);
        }
        statement.bindLong(4, itemId);
        this.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.imageBlobInsertAdapter.release(statement);
        }
    }

    @Override
    public final void clearImage(long itemId, String member) {
        this.database.assertNotSuspendingTransaction();
        SqlStatement statement = this.imageUpdateStatement.acquire();
        // Only member and itemId are bound, in that order, even though the method takes itemId
        // first.
        if (member == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, member);
        }
        statement.bindLong(2, itemId);
        this.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.imageUpdateStatement.release(statement);
        }
    }

    @Override
    public final void deleteItemWithImages(long itemId, String member) {
        this.database.beginTransaction();
        try {
            // The inherited deletion runs in this transaction, so all of its removals commit
            // together or not at all.
            super.deleteItemWithImages(itemId, member);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final void deleteItem(long itemId, String member) {
        this.database.beginTransaction();
        try {
            // Same wrapping as deleteItemWithImages around the inherited item deletion.
            super.deleteItem(itemId, member);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final void deleteImage(long itemId, String member) {
        this.database.assertNotSuspendingTransaction();
        SqlStatement statement = this.imageDeleteAdapter.acquire();
        // Slot 1 is member and slot 2 is itemId, the reverse of the parameter order.
        if (member == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, member);
        }
        statement.bindLong(2, itemId);
        this.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.imageDeleteAdapter.release(statement);
        }
    }

    @Override
    public final byte[] getImageBackColor(long itemId, String member) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(2, "SELECT imageBackColor FROM DepositImage WHERE member = ? AND itemId = ?");
        if (member == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, member);
        }
        query.bindLong(2, itemId);
        this.database.assertNotSuspendingTransaction();
        byte[] image = null;
        Cursor cursor = Lookups.query(this.database, query, false);
        try {
            // Only the first matching row is read; null is returned both when no row matches and
            // when the column is NULL, so callers cannot tell the two apart.
            if (cursor.moveToFirst()) {
                if (!cursor.isNull(0)) {
                    image = cursor.getBlob(0);
                }
            }
            return image;
        } finally {
            // The cursor is closed before query.release() on every exit path.
            cursor.close();
            query.release();
        }
    }

    @Override
    public final byte[] getImageBack(long itemId, String member) {
        // Same lookup as getImageBackColor, reading the imageBack column.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(2, "SELECT imageBack FROM DepositImage WHERE member = ? AND itemId = ?");
        if (member == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, member);
        }
        query.bindLong(2, itemId);
        this.database.assertNotSuspendingTransaction();
        byte[] image = null;
        Cursor cursor = Lookups.query(this.database, query, false);
        try {
            if (cursor.moveToFirst()) {
                if (!cursor.isNull(0)) {
                    image = cursor.getBlob(0);
                }
            }
            return image;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public final byte[] getImageFrontColor(long itemId, String member) {
        // Same lookup as getImageBackColor, reading the imageFrontColor column.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(2, "SELECT imageFrontColor FROM DepositImage WHERE member = ? AND itemId = ?");
        if (member == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, member);
        }
        query.bindLong(2, itemId);
        this.database.assertNotSuspendingTransaction();
        byte[] image = null;
        Cursor cursor = Lookups.query(this.database, query, false);
        try {
            if (cursor.moveToFirst()) {
                if (!cursor.isNull(0)) {
                    image = cursor.getBlob(0);
                }
            }
            return image;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public final byte[] getImageFront(long itemId, String member) {
        // Same lookup as getImageBackColor, reading the imageFront column.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(2, "SELECT imageFront FROM DepositImage WHERE member = ? AND itemId = ?");
        if (member == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, member);
        }
        query.bindLong(2, itemId);
        this.database.assertNotSuspendingTransaction();
        byte[] image = null;
        Cursor cursor = Lookups.query(this.database, query, false);
        try {
            if (cursor.moveToFirst()) {
                if (!cursor.isNull(0)) {
                    image = cursor.getBlob(0);
                }
            }
            return image;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public final RoomTrackingLiveData getItems(final String member) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(1, "SELECT * FROM DepositItem WHERE member = ?");
        if (member == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, member);
        }
        // Only DepositItem is observed, so the list refreshes when items change; false means the
        // single read in DepositItemListQuery runs without a transaction.
        return database.getInvalidationTracker().createLiveData(new String[]{"DepositItem"}, false, new DepositItemListQuery(this, query));
    }

}
