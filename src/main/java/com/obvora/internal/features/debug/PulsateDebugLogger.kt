/*
 * Writes a debug-level message under the tag's enum name when the caller's switch is on. A null
 * message is logged as the text null.
 */
package com.obvora.internal.features.debug

import android.util.Log

/** The SDK's debug log: each caller passes the switch of its part, so a part can be silenced. */
object PulsateDebugLogger {
    // The facade's (and its managers' state reports') switch
    const val LOG_PULSATE_MANAGER = true

    @JvmStatic
    fun showLog(enabled: Boolean, tag: PulsateLogTag, message: String?) {
        if (enabled) {
            Log.d(tag.name, message.toString())
        }
    }
}
