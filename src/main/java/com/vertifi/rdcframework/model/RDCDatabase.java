/*
 * Creates the schema of a version-1 database file named RDCDatabase.db with three tables. Deposit
 * is keyed by member alone, so each member has one deposit. DepositItem and DepositImage are both
 * keyed by member and itemId, so an item's data and its images share one key.
 */
package com.vertifi.rdcframework.model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import androidx.room.RoomDatabase;

/**
 * The deposit database: a member's deposit, its items, and the images of each item, keyed by member and itemId.
 */
public final class RDCDatabase extends RoomDatabase {
    public RDCDatabase(Context context) {
        super(context, "RDCDatabase.db", 1);
    }

    @Override
    protected void createAllTables(SQLiteDatabase db) {
        // IF NOT EXISTS lets these statements run again on an existing file without failing.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Deposit` (`member` TEXT NOT NULL, `depositId` INTEGER NOT NULL, "
            + "`memo` TEXT, `notes` TEXT, PRIMARY KEY(`member`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `DepositItem` (`member` TEXT NOT NULL, `itemId` INTEGER NOT NULL, "
            + "`amount` REAL NOT NULL, `amountCAR` REAL NOT NULL, `frontHash` TEXT, `backHash` TEXT, "
            + "`widthFront` INTEGER NOT NULL, `heightFront` INTEGER NOT NULL, `widthBack` INTEGER NOT NULL, "
            + "`heightBack` INTEGER NOT NULL, `resultsFront` TEXT, `resultsBack` TEXT, PRIMARY KEY(`member`, `itemId`))");
        // Every image column is a nullable BLOB, so an item can have some sides stored and not
        // others.
        db.execSQL("CREATE TABLE IF NOT EXISTS `DepositImage` (`member` TEXT NOT NULL, `itemId` INTEGER NOT NULL, "
            + "`imageFront` BLOB, `imageBack` BLOB, `imageFrontColor` BLOB, `imageBackColor` BLOB, "
            + "PRIMARY KEY(`member`, `itemId`))");
    }
}
