/*
 * Stores three in-app notification settings in the given preferences: an on/off switch, the small
 * notification's duration in seconds and a show-last flag. Reads answer through a nullable
 * listener instead of returning a value, and default to on and 5 seconds when nothing is stored.
 */
package com.obvora.internal.features.inapp

import android.content.SharedPreferences
import com.obvora.external.pulsate.listener.IPulsateValueListener
import com.obvora.external.pulsate.manager.sub.IPulsateInAppManager

private const val ENABLED = "in_app_enabled"
private const val DURATION = "small_in_app_duration"
private const val SHOW_LAST = "show_last_in_app"

/** The in-app notification settings, kept in the app's preferences. */
class PulsateInAppManager(private val prefs: SharedPreferences) : IPulsateInAppManager {
    fun isInAppNotificationEnabled(listener: IPulsateValueListener<Boolean>?) {
        // With a null listener the safe call skips the preference read entirely.
        listener?.onSuccess(prefs.getBoolean(ENABLED, true))
    }

    fun setInAppNotificationEnabled(enabled: Boolean) {
        // apply changes the in-memory value at once, so a read right after this already sees it.
        prefs.edit().putBoolean(ENABLED, enabled).apply()
    }

    // Seconds a small in-app notification stays on screen
    fun getSmallInAppNotificationDuration(listener: IPulsateValueListener<Int>?) {
        listener?.onSuccess(prefs.getInt(DURATION, 5))
    }

    fun setSmallInAppNotificationDuration(seconds: Int) {
        prefs.edit().putInt(DURATION, seconds).apply()
    }

    // Whether the last in-app notification is shown again
    fun showLastInAppNotification(show: Boolean) {
        prefs.edit().putBoolean(SHOW_LAST, show).apply()
    }
}
