// Stand-in for Room's EntityDeletionOrUpdateAdapter: binds each entity to its UPDATE or DELETE statement, runs it,
// and counts the rows changed.
package androidx.room;

import sqlite.SqlStatement;

public abstract class EntityDeletionOrUpdateAdapter<T> extends SharedSQLiteStatement {
    public EntityDeletionOrUpdateAdapter(RoomDatabase database) {
        super(database);
    }

    protected abstract void bind(SqlStatement statement, T entity);

    public final int handle(T entity) {
        SqlStatement statement = acquire();
        try {
            bind(statement, entity);
            return statement.executeUpdateDelete();
        } finally {
            release(statement);
        }
    }

    public final int handleMultiple(T[] entities) {
        SqlStatement statement = acquire();
        try {
            int rows = 0;
            for (T entity : entities) {
                bind(statement, entity);
                rows += statement.executeUpdateDelete();
            }
            return rows;
        } finally {
            release(statement);
        }
    }
}
