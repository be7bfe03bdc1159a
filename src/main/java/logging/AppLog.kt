/*
 * Formats the message with args and logs it at error level.
 */
package logging

import android.util.Log

/**
 * The app's log.
 */
object AppLog {
    fun error(message: String, vararg args: Any?) {
        Log.e("AppLog", message.format(*args))
    }
}
