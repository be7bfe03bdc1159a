/*
 * Collects user data in memory until forceAttributeSync sends it for the current user key and
 * empties it. Attributes and details keep the last value per name, events and revenue events keep
 * every entry in order, and counters sum their changes. Every queue is touched only under the
 * instance lock, so a sync cannot interleave with a write. Privacy is not queued; it is written
 * straight to preferences.
 */
package com.obvora.internal.features.user

import android.content.SharedPreferences
import com.obvora.external.pulsate.PulsateRevenueEvent
import com.obvora.external.pulsate.common.PulsateGender
import com.obvora.external.pulsate.common.PulsatePrivacy
import com.obvora.external.pulsate.listener.IPulsateValueListener
import com.obvora.external.pulsate.manager.sub.IPulsateUserManager
import com.obvora.internal.features.session.PulsateSessionManager
import com.obvora.server.PulsateServer
import java.util.Date

private const val PRIVACY = "privacy"

/**
 * Queues what the app tells about its user and sends it all on sync. The facade syncs from its
 * timer's thread while the app queues from its own, so the queue is only touched under the lock.
 */
class PulsateUserManager(
    private val prefs: SharedPreferences,
    private val server: PulsateServer,
    private val session: PulsateSessionManager
) : IPulsateUserManager {
    /**
     * Values keep their own types; a later call for the same name replaces the earlier value, even
     * one of another type.
     */
    private val attributes = HashMap<String, Any>()
    private val events = ArrayList<String>()
    private val revenueEvents = ArrayList<PulsateRevenueEvent>()
    // Changes since the last sync, per counter
    private val counters = HashMap<String, Int>()
    private val details = HashMap<String, String>()

    @Synchronized
    fun createAttribute(name: String, value: String) { attributes[name] = value }

    @Synchronized
    fun createAttribute(name: String, value: Int) { attributes[name] = value }

    @Synchronized
    fun createAttribute(name: String, value: Float) { attributes[name] = value }

    @Synchronized
    fun createAttribute(name: String, value: Boolean) { attributes[name] = value }

    @Synchronized
    fun createAttribute(name: String, value: Date) { attributes[name] = value }

    @Synchronized
    fun createEvent(event: String) { events.add(event) }

    @Synchronized
    fun createEvents(events: List<String>) { this.events.addAll(events) }

    @Synchronized
    fun createRevenueEvent(event: PulsateRevenueEvent) { revenueEvents.add(event) }

    @Synchronized
    fun createRevenueEvents(events: List<PulsateRevenueEvent>) { revenueEvents.addAll(events) }

    /**
     * Example: incrementing by 3 and then decrementing by 5 leaves -2, which is sent as one net
     * change. A name first seen by decrementCounter starts from 0.
     */
    @Synchronized
    fun incrementCounter(name: String, value: Int) { counters[name] = (counters[name] ?: 0) + value }

    @Synchronized
    fun decrementCounter(name: String, value: Int) { counters[name] = (counters[name] ?: 0) - value }

    /**
     * These helpers take no lock themselves, but detail does, so they still serialize with sync.
     */
    fun updateAge(age: String) = detail("age", age)

    fun updateEmail(email: String) = detail("email", email)

    fun updateFirstName(firstName: String) = detail("firstName", firstName)

    fun updateGender(gender: PulsateGender) = detail("gender", gender.name)

    fun updateLastName(lastName: String) = detail("lastName", lastName)

    fun updatePhoneNumber(phoneNumber: String) = detail("phone", phoneNumber)

    @Synchronized
    private fun detail(name: String, value: String) { details[name] = value }

    fun getPrivacy(listener: IPulsateValueListener<PulsatePrivacy>?) {
        // With nothing stored, the SUBSCRIBED name is read back, so the listener gets SUBSCRIBED.
        listener?.onSuccess(PulsatePrivacy.valueOf(prefs.getString(PRIVACY, PulsatePrivacy.SUBSCRIBED.name)!!))
    }

    fun setPrivacy(privacy: PulsatePrivacy) {
        prefs.edit().putString(PRIVACY, privacy.name).apply()
    }

    // Sends the whole queue for the current user, then empties it, so nothing is sent twice
    @Synchronized
    fun forceAttributeSync() {
        // If sync throws, the clears below are skipped and the whole queue is kept for the next
        // sync.
        server.sync(session.userKey, attributes, events, revenueEvents, counters, details)
        attributes.clear()
        events.clear()
        revenueEvents.clear()
        counters.clear()
        details.clear()
    }
}
