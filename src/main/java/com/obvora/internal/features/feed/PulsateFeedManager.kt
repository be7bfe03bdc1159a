/*
 * Fetches feed pages of 10 for the session's user, forwards clicks to the server, and keeps the
 * feed screen's settings in shared preferences. The authorization flag decides for each click
 * whether it goes to the server or is stored as the single pending click.
 * showLastUnauthorizedMessage takes the pending click and runs it through the same check. Every
 * getter answers on the caller's thread and skips both the preference and the server when its
 * listener is null.
 */
package com.obvora.internal.features.feed

import android.app.Application
import android.content.Intent
import android.content.SharedPreferences
import android.view.View
import com.obvora.external.pulsate.listener.IPulsateUserUnauthorizedListener
import com.obvora.external.pulsate.listener.IPulsateValueListener
import com.obvora.external.pulsate.manager.sub.IPulsateFeedManager
import com.obvora.internal.data.model.feed.cards.PulsateFeedItem
import com.obvora.internal.features.feed.feed.model.PulsateFeedState
import com.obvora.internal.features.feed.feed.ui.PulsateFeedActivity
import com.obvora.internal.features.session.PulsateSessionManager
import com.obvora.server.PulsateServer

private const val PAGE_SIZE = 10
private const val NEW_THREAD_BUTTON = "new_thread_button"
private const val USE_INITIALS = "use_initials"
private const val USER_AUTHORIZED = "user_authorized"

/**
 * Fetches the feed page by page and reports clicks on it. While the app marks its user not
 * authorized, a click is held back and the app is told; showLastUnauthorizedMessage replays it.
 */
class PulsateFeedManager(
    private val application: Application,
    private val prefs: SharedPreferences,
    private val server: PulsateServer,
    private val session: PulsateSessionManager
) : IPulsateFeedManager {
    private var unauthorizedListener: IPulsateUserUnauthorizedListener? = null
    private var lastUnauthorizedClick: Pair<PulsateFeedItem, Int>? = null

    /** The app's handler for the feed screen's right button, kept for that screen. */
    var inboxRightButtonListener: View.OnClickListener? = null
        private set

    fun getFeed(page: Int, listener: IPulsateValueListener<PulsateFeedState>?) {
        listener?.onSuccess(server.feed(session.userKey, page, PAGE_SIZE))
    }

    fun handleFeedClick(item: PulsateFeedItem, destination: Int) {
        // Defaults to true, so clicks go to the server until the app stores false through
        // setUserAuthorized.
        if (prefs.getBoolean(USER_AUTHORIZED, true)) {
            server.click(session.userKey, item.id, destination)
        } else {
            // Only the latest click is kept: a second unauthorized click replaces the first.
            lastUnauthorizedClick = item to destination
            // The listener is told after the click is stored, so calling
            // showLastUnauthorizedMessage from inside it finds the click.
            unauthorizedListener?.onUnauthorizedAction()
        }
    }

    fun showLastUnauthorizedMessage() {
        // Cleared before the replay, so a replay that is held again stores a fresh pending click
        // and calls the listener once more instead of looping.
        val click = lastUnauthorizedClick ?: return
        lastUnauthorizedClick = null
        handleFeedClick(click.first, click.second)
    }

    // Started from the application, so it needs a task of its own
    fun showFeed() {
        application.startActivity(Intent(application, PulsateFeedActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    fun isNewThreadButtonEnabled(listener: IPulsateValueListener<Boolean>?) {
        // Reads false until setNewThreadButtonEnabled stores a value; the initials option below
        // defaults the same way.
        listener?.onSuccess(prefs.getBoolean(NEW_THREAD_BUTTON, false))
    }

    fun setNewThreadButtonEnabled(enabled: Boolean) {
        prefs.edit().putBoolean(NEW_THREAD_BUTTON, enabled).apply()
    }

    fun isUseInitialsEnabled(listener: IPulsateValueListener<Boolean>?) {
        listener?.onSuccess(prefs.getBoolean(USE_INITIALS, false))
    }

    fun useInitialsForUserAvatar(enabled: Boolean) {
        prefs.edit().putBoolean(USE_INITIALS, enabled).apply()
    }

    fun isUserAuthorized(listener: IPulsateValueListener<Boolean>?) {
        listener?.onSuccess(prefs.getBoolean(USER_AUTHORIZED, true))
    }

    fun setUserAuthorized(authorized: Boolean) {
        prefs.edit().putBoolean(USER_AUTHORIZED, authorized).apply()
    }

    fun setOnInboxRightButtonClickListener(listener: View.OnClickListener?) {
        inboxRightButtonListener = listener
    }

    fun setUserUnauthorizedListener(listener: IPulsateUserUnauthorizedListener?) {
        unauthorizedListener = listener
    }
}
