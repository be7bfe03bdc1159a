/*
 * Interface for a prepared statement: callers bind each positional parameter with the matching
 * typed binder, or bindNull, then run it with the executor for its kind.
 */
package sqlite;

/**
 * A compiled SQL statement whose parameters, numbered from 1, are bound before it runs.
 */
public interface SqlStatement {
    void bindNull(int index);

    void bindString(int index, String value);

    void bindLong(int index, long value);

    void bindDouble(int index, double value);

    void bindBlob(int index, byte[] value);

    /**
     * Runs an UPDATE or DELETE and returns the number of rows it changed.
     */
    int executeUpdateDelete();

    /**
     * Runs an INSERT and returns the new row id, or -1 when no row was inserted.
     */
    long executeInsert();
}
