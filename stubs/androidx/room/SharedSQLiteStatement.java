// Stand-in for Room's SharedSQLiteStatement: one compiled statement reused by whoever acquires it while it is free.
package androidx.room;

import java.util.concurrent.atomic.AtomicBoolean;

import sqlite.SqlStatement;

public abstract class SharedSQLiteStatement {
    private final RoomDatabase database;
    private final AtomicBoolean inUse = new AtomicBoolean(false);
    private SqlStatement statement;

    public SharedSQLiteStatement(RoomDatabase database) {
        this.database = database;
    }

    protected abstract String createQuery();

    /**
     * The shared statement when it is free, otherwise a new one.
     */
    public SqlStatement acquire() {
        // There is no main-thread check here; Room's acquire throws on the main thread.
        if (!inUse.compareAndSet(false, true)) {
            return database.compileStatement(createQuery());
        }
        if (statement == null) {
            statement = database.compileStatement(createQuery());
        }
        return statement;
    }

    public void release(SqlStatement released) {
        if (released == statement) {
            inUse.set(false);
        }
    }
}
