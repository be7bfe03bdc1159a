// Stand-in for Room's runtime RoomDatabase (androidx.room, served only as an AAR): one SQLite database opened through
// Android's SQLiteOpenHelper, with real transactions, and an InvalidationTracker told of every table written.
package androidx.room;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import sqlite.SqlStatement;

public abstract class RoomDatabase {
    // The table that an INSERT, UPDATE or DELETE writes.
    private static final Pattern WRITTEN_TABLE = Pattern.compile(
        "^\\s*(?:INSERT\\s+(?:OR\\s+\\w+\\s+)?INTO|UPDATE\\s+(?:OR\\s+\\w+\\s+)?|DELETE\\s+FROM)\\s*`?(\\w+)`?",
        Pattern.CASE_INSENSITIVE);

    private final SQLiteOpenHelper openHelper;
    private final InvalidationTracker invalidationTracker = new InvalidationTracker();

    protected RoomDatabase(Context context, String name, int version) {
        this.openHelper = new SQLiteOpenHelper(context, name, null, version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                createAllTables(db);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /**
     * Creates the tables of a new database file.
     */
    protected abstract void createAllTables(SQLiteDatabase db);

    /**
     * Room fails here inside a coroutine transaction; no coroutine runs a transaction here, so there is none to find.
     */
    public void assertNotSuspendingTransaction() {
    }

    public void beginTransaction() {
        database().beginTransaction();
    }

    public void setTransactionSuccessful() {
        database().setTransactionSuccessful();
    }

    /**
     * Observers of the tables written in the transaction are refreshed once the outermost transaction ends.
     */
    public void endTransaction() {
        database().endTransaction();
        if (!database().inTransaction()) {
            invalidationTracker.refresh();
        }
    }

    public InvalidationTracker getInvalidationTracker() {
        return invalidationTracker;
    }

    /**
     * Runs the query with its bound arguments, each with its own type.
     */
    public Cursor query(RoomSQLiteQuery query) {
        // There is no main-thread check here; Room throws an IllegalStateException on the main
        // thread unless main-thread queries are allowed.
        return database().rawQueryWithFactory((db, driver, editTable, sqliteQuery) -> {
            query.bindTo(sqliteQuery);
            return new SQLiteCursor(driver, editTable, sqliteQuery);
        }, query.sql, null, null);
    }

    /**
     * Only writes made through statements compiled here whose SQL matches the pattern reach the
     * tracker; Room sees every write to a tracked table through triggers.
     */
    public SqlStatement compileStatement(String sql) {
        Matcher matcher = WRITTEN_TABLE.matcher(sql);
        return new Statement(database().compileStatement(sql), matcher.find() ? matcher.group(1) : null);
    }

    public void close() {
        openHelper.close();
    }

    private SQLiteDatabase database() {
        return openHelper.getWritableDatabase();
    }

    private void written(String table) {
        if (table != null) {
            invalidationTracker.tableWritten(table);
            if (!database().inTransaction()) {
                invalidationTracker.refresh();
            }
        }
    }

    private final class Statement implements SqlStatement {
        private final SQLiteStatement statement;
        private final String table;

        Statement(SQLiteStatement statement, String table) {
            this.statement = statement;
            this.table = table;
        }

        @Override
        public void bindNull(int index) {
            statement.bindNull(index);
        }

        @Override
        public void bindString(int index, String value) {
            statement.bindString(index, value);
        }

        @Override
        public void bindLong(int index, long value) {
            statement.bindLong(index, value);
        }

        @Override
        public void bindDouble(int index, double value) {
            statement.bindDouble(index, value);
        }

        @Override
        public void bindBlob(int index, byte[] value) {
            statement.bindBlob(index, value);
        }

        @Override
        public int executeUpdateDelete() {
            int rows = statement.executeUpdateDelete();
            written(table);
            return rows;
        }

        @Override
        public long executeInsert() {
            long rowId = statement.executeInsert();
            written(table);
            return rowId;
        }
    }
}
