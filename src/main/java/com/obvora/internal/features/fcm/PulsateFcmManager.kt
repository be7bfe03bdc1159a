/*
 * Keeps the push switch in shared preferences and feeds new tokens into the data manager's stream.
 * For an incoming message it answers whether the message belongs to the SDK. A badge listener,
 * when set, gets the unread count the server reports for the session's user key, fetched on the
 * thread that delivers the message.
 */
package com.obvora.internal.features.fcm

import android.content.SharedPreferences
import com.google.firebase.messaging.RemoteMessage
import com.obvora.external.pulsate.listener.IPulsateBadgeUpdateListener
import com.obvora.external.pulsate.listener.IPulsateValueListener
import com.obvora.external.pulsate.manager.sub.IPulsateFcmManager
import com.obvora.internal.data.PulsateDataManager
import com.obvora.internal.features.session.PulsateSessionManager
import com.obvora.server.PulsateServer

private const val PUSH_ENABLED = "push_enabled"

// The key that marks the SDK's own push messages in their data
private const val PULSATE_MESSAGE_KEY = "pulsate"

/** Hands the push token to the server and takes the SDK's own push messages. */
class PulsateFcmManager(
    private val prefs: SharedPreferences,
    private val server: PulsateServer,
    private val session: PulsateSessionManager,
    private val data: PulsateDataManager
) : IPulsateFcmManager {
    private var badgeListener: IPulsateBadgeUpdateListener? = null

    fun isPushNotificationEnabled(listener: IPulsateValueListener<Boolean>?) {
        // Reads true until a value is stored. A null listener gets nothing, and the preference is
        // then not read.
        listener?.onSuccess(prefs.getBoolean(PUSH_ENABLED, true))
    }

    fun setPushNotificationEnabled(enabled: Boolean) {
        prefs.edit().putBoolean(PUSH_ENABLED, enabled).apply()
    }

    // The data manager registers it for the current user, and again for each later user
    fun onNewToken(token: String) {
        data.tokens.onNext(token)
    }

    fun setBadgeUpdateListener(listener: IPulsateBadgeUpdateListener?) {
        badgeListener = listener
    }

    // An SDK message means the feed has changed, so the badge gets the server's unread count; any
    // other message is left to the app
    fun onMessageReceived(remoteMessage: RemoteMessage?): Boolean {
        if (remoteMessage?.data?.containsKey(PULSATE_MESSAGE_KEY) != true) return false
        // With no badge listener set the server is not asked, since the safe call skips evaluating
        // the argument.
        badgeListener?.onBadgeUpdate(server.unreadCount(session.userKey))
        return true
    }
}
