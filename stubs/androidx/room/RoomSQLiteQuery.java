// Stand-in for Room's RoomSQLiteQuery: SQL with its arguments, each bound with its own type when the query runs.
package androidx.room;

import android.database.sqlite.SQLiteProgram;

import java.util.Arrays;

public final class RoomSQLiteQuery {
    final String sql;
    private final Object[] arguments;

    private RoomSQLiteQuery(String sql, int argumentCount) {
        this.sql = sql;
        this.arguments = new Object[argumentCount];
    }

    public static RoomSQLiteQuery acquire(int argumentCount, String sql) {
        // A new query is made on every call; Room takes one from a shared pool, and release
        // returns it there.
        return new RoomSQLiteQuery(sql, argumentCount);
    }

    public void bindNull(int index) {
        arguments[index - 1] = null;
    }

    public void bindString(int index, String value) {
        arguments[index - 1] = value;
    }

    public void bindLong(int index, long value) {
        arguments[index - 1] = value;
    }

    /**
     * Releases the query: its bound arguments are dropped.
     */
    public void release() {
        Arrays.fill(arguments, null);
    }

    void bindTo(SQLiteProgram program) {
        for (int i = 0; i < arguments.length; i++) {
            Object argument = arguments[i];
            if (argument == null) {
                program.bindNull(i + 1);
            } else if (argument instanceof Long) {
                program.bindLong(i + 1, (Long) argument);
            } else {
                program.bindString(i + 1, (String) argument);
            }
        }
    }
}
