package com.obvora.internal.data.room.logs.models

/**
 * One beacon event the SDK logged, with the server's answer. The debug screen shows and copies it
 * as its toString().
 */
data class PulsateBeaconLogDBO(
    val time: Long,
    val beacon: String,
    val event: String,
    val response: String,
    val isError: Boolean,
    val id: Long = 0
)
