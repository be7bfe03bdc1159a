/*
 * Room insertion adapter for DepositItem using OR ABORT, so a duplicate key fails instead of
 * overwriting. Its column list and binding are reused by DepositItemUpsertAdapter, which keeps
 * both statements in step.
 */
package app.deposit.db;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import com.vertifi.rdcframework.model.DepositItem;

import sqlite.SqlStatement;

/**
 * Inserts a new deposit item; an item already stored under its member and itemId makes the insert fail.
 */
public final class DepositItemInsertAdapter extends EntityInsertionAdapter<DepositItem> {
    /**
     * Twelve columns and twelve placeholders; bindItem fills them by position, so a new column has
     * to be added here and in bindItem together.
     */
    static final String COLUMNS = "(member, itemId, amount, amountCAR, frontHash, backHash, widthFront, heightFront, "
        + "widthBack, heightBack, resultsFront, resultsBack) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

    public DepositItemInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    protected String createQuery() {
        return "INSERT OR ABORT INTO DepositItem " + COLUMNS;
    }

    @Override
    protected void bind(SqlStatement statement, DepositItem item) {
        bindItem(statement, item);
    }

    /**
     * Positions follow COLUMNS: 1 member, 2 itemId, 3 and 4 amounts, 5 and 6 hashes, 7 to 10
     * sizes, 11 and 12 results.
     */
    static void bindItem(SqlStatement statement, DepositItem item) {
        DepositInsertAdapter.bindText(statement, 1, item.member);
        statement.bindLong(2, item.itemId);
        statement.bindDouble(3, item.amount);
        statement.bindDouble(4, item.amountCAR);
        DepositInsertAdapter.bindText(statement, 5, item.frontHash);
        DepositInsertAdapter.bindText(statement, 6, item.backHash);
        statement.bindLong(7, item.widthFront);
        statement.bindLong(8, item.heightFront);
        statement.bindLong(9, item.widthBack);
        statement.bindLong(10, item.heightBack);
        // Results JSON is stored as its compact text, and a null result as SQL NULL.
        DepositInsertAdapter.bindText(statement, 11, ResultsConverter.fromResults(item.resultsFront));
        DepositInsertAdapter.bindText(statement, 12, ResultsConverter.fromResults(item.resultsBack));
    }
}
