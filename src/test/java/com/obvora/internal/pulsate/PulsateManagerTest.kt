/*
 * Robolectric tests that start the SDK on the test application and check what reaches the server
 * object held by its session manager, so the assertions read the server's records rather than
 * client state. The fields are built again for every test method. Callback getters are read
 * through read, and request outcomes are collected in call order by recorder. Tests that swap
 * RxJava's computation scheduler rely on resetRx to undo the swap after each test.
 */
package com.obvora.internal.pulsate

import android.Manifest
import android.app.Activity
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper
import com.google.firebase.messaging.RemoteMessage
import com.obvora.PulsateSdk
import com.obvora.external.pulsate.PulsateRevenueEvent
import com.obvora.external.pulsate.common.PulsateAuthData
import com.obvora.external.pulsate.common.PulsateGender
import com.obvora.external.pulsate.common.PulsatePrivacy
import com.obvora.external.pulsate.listener.IPulsateRequestListener
import com.obvora.external.pulsate.listener.IPulsateValueListener
import com.obvora.internal.features.feed.feed.model.PulsateFeedState
import com.obvora.internal.features.feed.feed.ui.PulsateFeedActivity
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Date
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class PulsateManagerTest {
    private val app = RuntimeEnvironment.getApplication()
    private val pm = PulsateSdk.start(app)
    private val server = pm.pulsateSessionManager.server
    /**
     * This is a getter, not a stored value: each read looks up the record for the current user
     * key, so after an alias login or logout it follows the new key.
     */
    private val me get() = server.user(pm.pulsateSessionManager.userKey)

    /**
     * The listener must fire before call returns; if it fires later or never, value stays null and
     * null is returned, which fails where the result is used as a non-null type such as Boolean.
     */
    private fun <T> read(call: (IPulsateValueListener<T>) -> Unit): T {
        var value: Any? = null
        call { value = it }
        @Suppress("UNCHECKED_CAST")
        return value as T
    }

    // Records each request's outcome: "ok" or the error's message
    private val results = ArrayList<String?>()
    private val recorder = object : IPulsateRequestListener {
        override fun onSuccess() { results.add("ok") }
        override fun onError(e: Throwable) { results.add(e.message) }
    }

    /**
     * Undoes setComputationSchedulerHandler so that a TestScheduler installed by one test does not
     * hold back timed work in the next.
     */
    @After
    fun resetRx() = RxJavaPlugins.reset()

    @Test
    fun userDataReachesServerOnceOnSync() {
        val scheduler = TestScheduler()
        RxJavaPlugins.setComputationSchedulerHandler { scheduler }
        val date = Date(1000)
        val revenue = PulsateRevenueEvent("buy", 9.5, "USD")
        pm.createAttribute("s", "x"); pm.createAttribute("i", 3); pm.createAttribute("f", 1.5f)
        pm.createAttribute("b", true); pm.createAttribute("d", date)
        pm.createEvent("e1"); pm.createEvents(listOf("e2", "e3")); pm.createRevenueEvent(revenue); pm.createRevenueEvents(listOf(revenue))
        pm.incrementCounter("c", 5); pm.decrementCounter("c", 2)
        pm.updateFirstName("Ann"); pm.updateLastName("Lee"); pm.updateEmail("a@b.c"); pm.updatePhoneNumber("555")
        pm.updateAge("40"); pm.updateGender(PulsateGender.FEMALE)

        pm.forceAttributeSync()
        scheduler.advanceTimeBy(3, TimeUnit.SECONDS)
        pm.forceAttributeSync()
        // Worked timing: sync requests come at 0 s and 3 s, nothing is sent by 7 s, and exactly
        // one sync has gone out at 8 s, five seconds after the second request. So each request
        // restarts a five-second wait and the two requests merge; the later check after 5 s
        // agrees.
        scheduler.advanceTimeBy(4, TimeUnit.SECONDS)
        assertEquals(0, me.syncs)
        scheduler.advanceTimeBy(1, TimeUnit.SECONDS)
        assertEquals(1, me.syncs)
        // Map equality uses equals, so 1.5f must arrive as a Float; a Double 1.5 would not match.
        assertEquals(mapOf("s" to "x", "i" to 3, "f" to 1.5f, "b" to true, "d" to date), me.attributes)
        assertEquals(listOf("e1", "e2", "e3"), me.events)
        assertEquals(listOf(revenue, revenue), me.revenueEvents)
        // An increment of 5 and a decrement of 2 on one counter reach the server as the single
        // value 3.
        assertEquals(mapOf("c" to 3), me.counters)
        assertEquals(mapOf("firstName" to "Ann", "lastName" to "Lee", "email" to "a@b.c", "phone" to "555",
            "age" to "40", "gender" to "FEMALE"), me.details)

        // A later sync sends only what came since: counters add up, events are not sent twice
        pm.incrementCounter("c", 4)
        pm.forceAttributeSync()
        scheduler.advanceTimeBy(5, TimeUnit.SECONDS)
        assertEquals(2, me.syncs)
        assertEquals(mapOf("c" to 7), me.counters)
        assertEquals(3, me.events.size)
    }

    @Test
    fun settingsAreReadBack() {
        // Each pair joins a setter to the getter that reads it back. Flipping whatever value is
        // read first keeps the loop independent of the defaults.
        val flags = listOf<Pair<(Boolean) -> Unit, (IPulsateValueListener<Boolean>) -> Unit>>(
            pm::setInAppNotificationEnabled to pm::isInAppNotificationEnabled,
            pm::setLocationUpdatesEnabled to pm::isLocationUpdatesEnabled,
            pm::sendLocationWithBeaconEvents to pm::isLocationWithBeaconEvents,
            pm::setNewThreadButtonEnabled to pm::isNewThreadButtonEnabled,
            pm::setPushNotificationEnabled to pm::isPushNotificationEnabled,
            pm::useInitialsForUserAvatar to pm::isUseInitialsEnabled,
            pm::setUserAuthorized to pm::isUserAuthorized)
        for ((set, get) in flags) {
            val before = read(get)
            set(!before)
            assertEquals(!before, read(get))
        }
        assertEquals(5, read(pm::getSmallInAppNotificationDuration))
        pm.setSmallInAppNotificationDuration(12)
        assertEquals(12, read(pm::getSmallInAppNotificationDuration))
        assertEquals(PulsatePrivacy.SUBSCRIBED, read(pm::getPrivacy))
        pm.setPrivacy(PulsatePrivacy.UNSUBSCRIBED)
        assertEquals(PulsatePrivacy.UNSUBSCRIBED, read(pm::getPrivacy))
    }

    @Test
    fun sessionsAsTheServerSeesThem() {
        // Taken before any alias login: it is the user the anonymous session runs under, and the
        // key restored after logout.
        val device = pm.pulsateSessionManager.userKey
        pm.startPulsateSession(recorder)
        pm.logoutCurrentAlias(recorder)
        assertEquals(listOf("401: no authorization data", "404: no session for null"), results)
        assertTrue(server.sessions.isEmpty())

        pm.setAuthorizationData(PulsateAuthData("app1", "secret"))
        pm.startPulsateSession(recorder)
        pm.startPulsateSessionForAlias("ann", recorder)
        // Destructuring needs at least two sessions, in the order they were started: the anonymous
        // one, then the alias.
        val (anonymous, alias) = server.sessions
        assertEquals("app1", alias.appId)
        // SHA-256 of "secret"
        assertEquals("2bb80d537b1da3e38bd30361aa855686bde0eacd7162fef6a25fe97bf527a25b", alias.keyHash)
        assertEquals(listOf(device, "ann"), listOf(anonymous.user, alias.user))
        assertEquals("ann", pm.pulsateSessionManager.userKey)

        pm.logoutCurrentAlias(recorder)
        // drop(2) skips the two earlier failures; the three successes are the session start, the
        // alias start and the logout.
        assertEquals(listOf("ok", "ok", "ok"), results.drop(2))
        // Logout ends only the alias session. The anonymous session stays active and the user key
        // falls back to the device key.
        assertFalse(alias.active)
        assertTrue(anonymous.active)
        assertEquals(device, pm.pulsateSessionManager.userKey)
    }

    @Test
    fun feedPagesClicksAndUnauthorizedUser() {
        // Titles t0 to t11 are published oldest first, and the feed lists newest first. So page 1
        // holds ten items, t11 down to t2, and page 2 holds the remaining t1 and t0 and is marked
        // last.
        repeat(12) { server.publish("t$it", "body $it") }
        val first = read<PulsateFeedState> { pm.getFeed(1, it) }
        val second = read<PulsateFeedState> { pm.getFeed(2, it) }
        assertEquals(listOf("t11", "t2"), listOf(first.items.first().title, first.items.last().title))
        assertEquals(listOf("t1", "t0"), second.items.map { it.title })
        assertEquals(listOf(false, true), listOf(first.isLastPage, second.isLastPage))
        assertTrue(read<PulsateFeedState> { pm.getFeed(0, it) }.items.isEmpty())

        pm.handleFeedClick(first.items[0], 2)
        // A click is sent as an id plus the second argument. The assertions show each id is one
        // above its title number: t11 gives 12 and later t1 gives 2.
        assertEquals(listOf("12" to 2), me.clicks)
        // After a click, the same item comes back marked read on the next fetch.
        assertTrue(read<PulsateFeedState> { pm.getFeed(1, it) }.items[0].read)

        var told = 0
        pm.setUserUnauthorizedListener { told++ }
        pm.setUserAuthorized(false)
        pm.handleFeedClick(second.items[0], 1)
        pm.showLastUnauthorizedMessage()
        // While the user is unauthorized, the click is held back. The listener is called once for
        // the click and once more by showLastUnauthorizedMessage.
        assertEquals(2, told)
        assertEquals(1, me.clicks.size)
        pm.setUserAuthorized(true)
        pm.showLastUnauthorizedMessage()
        pm.showLastUnauthorizedMessage()
        // Once the user is authorized again, two calls to showLastUnauthorizedMessage send the
        // held click only once.
        assertEquals(listOf("12" to 2, "2" to 1), me.clicks)

        pm.showFeed()
        assertEquals(PulsateFeedActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun locationPermissionsLastLocationAndUpdates() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        pm.askForLocationPermission(activity, 7)
        val asked = shadowOf(activity).lastRequestedPermission
        assertEquals(7, asked.requestCode)
        assertTrue(Manifest.permission.ACCESS_FINE_LOCATION in asked.requestedPermissions)
        pm.askForBackgroundLocationPermission(activity, 8)
        assertEquals(Manifest.permission.ACCESS_BACKGROUND_LOCATION, shadowOf(activity).lastRequestedPermission.requestedPermissions.single())

        val locationManager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // No permission: neither updates nor a last location
        pm.start()
        simulate(locationManager, 3.0)
        assertTrue(me.locations.isEmpty())
        assertNull(read<Location?>(pm::getLastKnownLocation))

        // The 3.0 fix simulated before the grant is still the provider's last location, so it is
        // returned once permission exists.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        assertEquals(3.0, read<Location?>(pm::getLastKnownLocation)!!.latitude, 0.0)
        pm.start()
        simulate(locationManager, 4.0)
        pm.setLocationUpdatesEnabled(false)
        simulate(locationManager, 5.0)
        pm.setLocationUpdatesEnabled(true)
        simulate(locationManager, 6.0)
        // The 5.0 fix that arrives while updates are off is dropped. The 6.0 fix arrives after
        // updates are re-enabled, without another start.
        assertEquals(listOf(4.0, 6.0), me.locations.map { it.latitude })
    }

    /**
     * simulateLocation hands the fix to the shadow, and idling the main looper runs whatever was
     * posted to it, so listeners have run before the test asserts.
     */
    private fun simulate(locationManager: LocationManager, latitude: Double) {
        shadowOf(locationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { this.latitude = latitude })
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun pushTokenMessagesAndBadge() {
        pm.onNewToken("tok")
        assertEquals("tok", me.pushToken)
        val badges = ArrayList<Int>()
        // The listener is registered before anything is published. Because badges ends with a
        // single entry, publishing alone reports no count.
        pm.setBadgeUpdateListener { badges.add(it) }
        server.publish("a", "b")
        server.publish("c", "d")
        val own = RemoteMessage(Bundle().apply { putString("pulsate", "1") })
        val other = RemoteMessage(Bundle().apply { putString("bank", "1") })
        // A message counts as the SDK's own when its data has the pulsate key, and only then is
        // the count of the 2 published items reported. Another key or null gives false.
        assertTrue(pm.onMessageReceived(own))
        assertFalse(pm.onMessageReceived(other))
        assertFalse(pm.onMessageReceived(null))
        assertEquals(listOf(2), badges)
    }
}
