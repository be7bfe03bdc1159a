// Stand-in for the feed SDK's server, in process: it keeps what the SDK sends it (sessions, each user's
// attributes, events, details, locations, push token and feed clicks) and answers from it (the feed, page by
// page, and the unread count). A failed request throws IOException, as a failed call to the real one would.
package com.obvora.server

import android.location.Location
import com.obvora.external.pulsate.PulsateRevenueEvent
import com.obvora.internal.data.model.feed.cards.PulsateFeedItem
import com.obvora.internal.features.feed.feed.model.PulsateFeedState
import java.io.IOException

class PulsateServer {
    // What the server holds for one user: an alias, or an install's own id
    class User {
        val attributes = HashMap<String, Any>()
        val events = ArrayList<String>()
        val revenueEvents = ArrayList<PulsateRevenueEvent>()
        val counters = HashMap<String, Int>()
        val details = HashMap<String, String>()
        val locations = ArrayList<Location>()
        val clicks = ArrayList<Pair<String, Int>>()
        var pushToken: String? = null
        var syncs = 0
    }

    class Session(val appId: String, val keyHash: String, val user: String) {
        var active = true
    }

    val sessions = ArrayList<Session>()
    private val users = HashMap<String, User>()
    private val feed = ArrayList<PulsateFeedItem>()

    @Synchronized
    fun user(key: String): User = users.getOrPut(key) { User() }

    @Synchronized
    fun startSession(appId: String?, keyHash: String?, user: String) {
        if (appId == null || keyHash == null) throw IOException("401: no authorization data")
        sessions.add(Session(appId, keyHash, user))
    }

    @Synchronized
    fun endSession(user: String?) {
        val session = sessions.lastOrNull { it.active && it.user == user }
            ?: throw IOException("404: no session for $user")
        session.active = false
    }

    // Counters arrive as changes since the last sync and are added up here
    @Synchronized
    fun sync(
        key: String, attributes: Map<String, Any>, events: List<String>,
        revenueEvents: List<PulsateRevenueEvent>, counters: Map<String, Int>, details: Map<String, String>
    ) {
        val user = user(key)
        user.attributes.putAll(attributes)
        user.events.addAll(events)
        user.revenueEvents.addAll(revenueEvents)
        counters.forEach { (name, change) -> user.counters[name] = (user.counters[name] ?: 0) + change }
        user.details.putAll(details)
        user.syncs++
    }

    @Synchronized
    fun addLocation(key: String, location: Location) {
        user(key).locations.add(location)
    }

    @Synchronized
    fun registerToken(key: String, token: String) {
        user(key).pushToken = token
    }

    // The campaign side: a message put into every user's feed
    @Synchronized
    fun publish(title: String, text: String): PulsateFeedItem =
        PulsateFeedItem((feed.size + 1).toString(), title, text, false).also { feed.add(it) }

    // Newest first, each item marked read when this user has clicked it; no page before the first
    @Synchronized
    fun feed(key: String, page: Int, size: Int): PulsateFeedState {
        val clicked = user(key).clicks.map { it.first }
        val from = (page - 1) * size
        val items = if (from < 0) emptyList() else feed.asReversed().drop(from).take(size)
        return PulsateFeedState(page, items.map { it.copy(read = it.id in clicked) }, from + size >= feed.size)
    }

    @Synchronized
    fun click(key: String, itemId: String, destination: Int) {
        user(key).clicks.add(itemId to destination)
    }

    @Synchronized
    fun unreadCount(key: String): Int {
        val clicked = user(key).clicks.map { it.first }
        return feed.count { it.id !in clicked }
    }
}
