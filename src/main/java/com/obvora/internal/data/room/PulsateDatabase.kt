/*
 * Creates the beacon_logs table when the file is first made and gives each DAO this helper. The
 * helper opens the connection on the first read or write.
 */
package com.obvora.internal.data.room

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.obvora.internal.data.room.logs.PulsateBeaconLogDao

/**
 * The SDK's own database. Each instance opens the same file, so a screen can hold one for its own
 * lifetime and close it.
 */
class PulsateDatabase(context: Context) : SQLiteOpenHelper(context, "pulsate.db", null, 1) {
    override fun onCreate(db: SQLiteDatabase) {
        // AUTOINCREMENT gives later rows larger ids, which the DAO uses to order logs with equal
        // time.
        db.execSQL(
            "CREATE TABLE beacon_logs (id INTEGER PRIMARY KEY AUTOINCREMENT, time INTEGER NOT NULL, " +
                "beacon TEXT NOT NULL, event TEXT NOT NULL, response TEXT NOT NULL, isError INTEGER NOT NULL)"
        )
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }

    /**
     * Each call makes a new DAO over this helper.
     */
    fun beaconLogDao() = PulsateBeaconLogDao(this)
}
