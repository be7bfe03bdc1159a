/*
 * Writes and reads beacon_logs rows, mapping each column to a PulsateBeaconLogDBO field by name.
 * All reads share one query helper that fixes the order and builds the whole list before the
 * cursor closes.
 */
package com.obvora.internal.data.room.logs

import android.content.ContentValues
import com.obvora.internal.data.room.PulsateDatabase
import com.obvora.internal.data.room.logs.models.PulsateBeaconLogDBO

/**
 * The beacon logs of the SDK's database. Every read gives the newest log first.
 */
class PulsateBeaconLogDao(private val database: PulsateDatabase) {
    fun insert(log: PulsateBeaconLogDBO) {
        // The log's id is left out so the table assigns it. The isError Boolean is bound as 1 or
        // 0.
        val values = ContentValues()
        values.put("time", log.time)
        values.put("beacon", log.beacon)
        values.put("event", log.event)
        values.put("response", log.response)
        values.put("isError", log.isError)
        database.writableDatabase.insert("beacon_logs", null, values)
    }

    fun getAll() = query(null)

    /**
     * Logs whose beacon, event or response holds the text, in any letter case.
     */
    fun search(text: String) = query("beacon LIKE ?1 OR event LIKE ?1 OR response LIKE ?1", "%$text%")

    /**
     * Matches rows stored with isError 1, meaning logs inserted with isError true.
     */
    fun getWithError() = query("isError = 1")

    fun deleteAll() {
        database.writableDatabase.delete("beacon_logs", null, null)
    }

    private fun query(where: String?, vararg args: String): List<PulsateBeaconLogDBO> {
        // Equal times fall back to id, so of two logs with the same time the later insert comes
        // first. The use block closes the cursor even if mapping a row throws.
        database.readableDatabase.query("beacon_logs", null, where, args, null, null, "time DESC, id DESC").use {
            val logs = ArrayList<PulsateBeaconLogDBO>()
            while (it.moveToNext()) {
                logs.add(
                    PulsateBeaconLogDBO(
                        it.getLong(it.getColumnIndexOrThrow("time")),
                        it.getString(it.getColumnIndexOrThrow("beacon")),
                        it.getString(it.getColumnIndexOrThrow("event")),
                        it.getString(it.getColumnIndexOrThrow("response")),
                        it.getInt(it.getColumnIndexOrThrow("isError")) == 1,
                        it.getLong(it.getColumnIndexOrThrow("id"))
                    )
                )
            }
            return logs
        }
    }
}
