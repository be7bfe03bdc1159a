/*
 * Implements IPulsateManager as one facade that logs each call and hands it to one of six feature
 * managers given in the constructor: location, session, feed, in-app, user and FCM. Results are
 * not computed here; they come back through the listener callbacks, which are passed down
 * unchanged. Only two methods keep state in this class. forceAttributeSync holds a delayed timer
 * so that repeated calls collapse into one sync, and setPulsateErrorListener stores a listener.
 * The getIPulsate…Manager accessors return the same instances this class forwards to, so calls
 * made directly on a sub-manager and calls made here act on shared state.
 */
package com.obvora.internal.pulsate

import android.app.Activity
import android.app.Application
import android.location.Location
import android.view.View
import com.google.firebase.messaging.RemoteMessage
import com.obvora.external.pulsate.PulsateRevenueEvent
import com.obvora.external.pulsate.common.PulsateAuthData
import com.obvora.external.pulsate.common.PulsateGender
import com.obvora.external.pulsate.common.PulsatePrivacy
import com.obvora.external.pulsate.listener.IPulsateBadgeUpdateListener
import com.obvora.external.pulsate.listener.IPulsateErrorListener
import com.obvora.external.pulsate.listener.IPulsateGeofenceListener
import com.obvora.external.pulsate.listener.IPulsateRequestListener
import com.obvora.external.pulsate.listener.IPulsateUserUnauthorizedListener
import com.obvora.external.pulsate.listener.IPulsateValueListener
import com.obvora.external.pulsate.manager.IPulsateManager
import com.obvora.external.pulsate.manager.sub.IPulsateFcmManager
import com.obvora.external.pulsate.manager.sub.IPulsateFeedManager
import com.obvora.external.pulsate.manager.sub.IPulsateInAppManager
import com.obvora.external.pulsate.manager.sub.IPulsateLocationManager
import com.obvora.external.pulsate.manager.sub.IPulsateSessionManager
import com.obvora.external.pulsate.manager.sub.IPulsateUserManager
import com.obvora.internal.data.model.feed.cards.PulsateFeedItem
import com.obvora.internal.features.debug.PulsateDebugLogger
import com.obvora.internal.features.debug.PulsateLogTag
import com.obvora.internal.features.fcm.PulsateFcmManager
import com.obvora.internal.features.feed.PulsateFeedManager
import com.obvora.internal.features.feed.feed.model.PulsateFeedState
import com.obvora.internal.features.inapp.PulsateInAppManager
import com.obvora.internal.features.location.PulsateLocationManager
import com.obvora.internal.features.session.PulsateSessionManager
import com.obvora.internal.features.user.PulsateUserManager
import io.reactivex.rxjava3.disposables.Disposable
import java.security.NoSuchAlgorithmException
import java.util.Date
import java.util.concurrent.TimeUnit
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Внутренняя реализация {@link IPulsateManager}.
 */
class PulsateManager(
    val application: Application,
    val pulsateLocationManager: PulsateLocationManager,
    val pulsateSessionManager: PulsateSessionManager,
    val pulsateFeedManager: PulsateFeedManager,
    val pulsateInAppManager: PulsateInAppManager,
    val pulsateUserManager: PulsateUserManager,
    val pulsateFcmManager: PulsateFcmManager
) : IPulsateManager {
    /**
     * Subscription of the pending delayed sync started by forceAttributeSync, kept so the next
     * call can dispose it. It is null until the first call, and it keeps pointing at the finished
     * subscription after the timer has fired.
     */
    var forceAttributeDisposable: Disposable? = null
    /**
     * Error listener stored by setPulsateErrorListener; it starts as null, and each call replaces
     * the previous value rather than adding to it.
     */
    var mPulsateErrorListener: IPulsateErrorListener? = null

    init {
        // Logged at construction, so the debug log shows when the facade was created relative to
        // the calls that follow.
        log("PulsateManager - init")
    }

    /**
     * First of five createAttribute overloads. Kotlin picks one by the static type of the value,
     * so 5 goes to the Int overload, 5f to the Float one and true to the Boolean one, and each
     * forwards to the matching overload on pulsateUserManager.
     */
    override fun createAttribute(attributeName: String, attributeValueString: String) {
        log("PulsateManager - createAttribute(attributeName = $attributeName, attributeValueString = $attributeValueString)")
        pulsateUserManager.createAttribute(attributeName, attributeValueString)
    }

    override fun createAttribute(attributeName: String, attributeValueInt: Int) {
        log("PulsateManager - createAttribute(attributeName = $attributeName, attributeValueInt = $attributeValueInt)")
        pulsateUserManager.createAttribute(attributeName, attributeValueInt)
    }

    override fun createAttribute(attributeName: String, attributeValueFloat: Float) {
        log("PulsateManager - createAttribute(attributeName = $attributeName, attributeValueFloat = $attributeValueFloat)")
        pulsateUserManager.createAttribute(attributeName, attributeValueFloat)
    }

    override fun createAttribute(attributeName: String, attributeValueBool: Boolean) {
        log("PulsateManager - createAttribute(attributeName = $attributeName, attributeValueBool = $attributeValueBool)")
        pulsateUserManager.createAttribute(attributeName, attributeValueBool)
    }

    /**
     * The Date is logged through Date.toString, which formats it in the device's default time
     * zone, while the Date object itself is passed on untouched.
     */
    override fun createAttribute(attributeName: String, attributeValueDate: Date) {
        log("PulsateManager - createAttribute(attributeName = $attributeName, attributeValueDate = $attributeValueDate)")
        pulsateUserManager.createAttribute(attributeName, attributeValueDate)
    }

    /**
     * Both permission requests pass the Activity and requestCode through unchanged; this class
     * keeps no record of which request is in flight.
     */
    override fun askForBackgroundLocationPermission(activity: Activity, requestCode: Int) {
        log("PulsateManager - askForBackgroundLocationPermission(activity = $activity, requestCode = $requestCode)")
        pulsateLocationManager.askForBackgroundLocationPermission(activity, requestCode)
    }

    override fun askForLocationPermission(activity: Activity, requestCode: Int) {
        log("PulsateManager - askForLocationPermission(activity = $activity, requestCode = $requestCode)")
        pulsateLocationManager.askForLocationPermission(activity, requestCode)
    }

    override fun createEvent(event: String) {
        log("PulsateManager - createEvent(event = $event)")
        pulsateUserManager.createEvent(event)
    }

    /**
     * The list goes down as a single call instead of looping over createEvent, so a batch produces
     * one log line here and one call to the user manager.
     */
    override fun createEvents(events: List<String>) {
        log("PulsateManager - createEvents(events = $events)")
        pulsateUserManager.createEvents(events)
    }

    override fun createRevenueEvent(event: PulsateRevenueEvent) {
        log("PulsateManager - createRevenueEvent(event = $event)")
        pulsateUserManager.createRevenueEvent(event)
    }

    /**
     * Revenue events follow the same split as plain events: a single event or a whole list, each
     * forwarded in one call.
     */
    override fun createRevenueEvents(events: List<PulsateRevenueEvent>) {
        log("PulsateManager - createRevenueEvents(events = $events)")
        pulsateUserManager.createRevenueEvents(events)
    }

    /**
     * The value is forwarded as given, with no sign or range check here; incrementCounter below
     * does the same.
     */
    override fun decrementCounter(counterName: String, value: Int) {
        log("PulsateManager - decrementCounter(counterName = $counterName, value = $value)")
        pulsateUserManager.decrementCounter(counterName, value)
    }

    override fun forceAttributeSync() {
        log("PulsateManager - forceAttributeSync()")
        // Disposing the previous timer before starting a new one turns this into a debounce. Calls
        // at 0 s and 3 s leave only the second timer, so the sync runs once, at 8 s. Disposing a
        // subscription that has already completed or been disposed has no effect in RxJava, so
        // this line is harmless after an earlier timer has fired.
        forceAttributeDisposable?.dispose()
        // Delay the sync by 5 seconds; a newer call cancels the pending one
        Observable.timer(5L, TimeUnit.SECONDS, Schedulers.computation()).subscribe(object : Observer<Long> {
            // onSubscribe runs synchronously inside subscribe, before the 5-second wait starts, so
            // the field already holds the new subscription when forceAttributeSync returns.
            override fun onSubscribe(d: Disposable) { forceAttributeDisposable = d }
            // Observable.timer emits a single 0L and then completes, so the work is done in
            // onComplete and there is nothing to do here.
            override fun onNext(o: Long) {}
            // Errors from the timer are dropped silently, and no sync is attempted in that case.
            override fun onError(e: Throwable) {}
            // Runs on a computation-scheduler thread, so the user manager's sync is called off the
            // thread that called forceAttributeSync.
            override fun onComplete() { pulsateUserManager.forceAttributeSync() }
        })
    }

    /**
     * The page number and the listener are both forwarded as given; a null listener is accepted by
     * this signature.
     */
    override fun getFeed(page: Int, listener: IPulsateValueListener<PulsateFeedState>?) {
        log("PulsateManager - getFeed(page = $page, listener = $listener)")
        pulsateFeedManager.getFeed(page, listener)
    }

    /**
     * These six accessors return the same instances held in the constructor fields. The log line
     * includes the instance's toString, which helps tell whether two calls saw the same object.
     */
    override fun getIPulsateFcmManager(): IPulsateFcmManager {
        log("PulsateManager - getPulsateFcmManager() -$pulsateFcmManager")
        return pulsateFcmManager
    }

    override fun getIPulsateFeedManager(): IPulsateFeedManager {
        log("PulsateManager - getPulsateFeedManager() - $pulsateFeedManager")
        return pulsateFeedManager
    }

    override fun getIPulsateInAppManager(): IPulsateInAppManager {
        log("PulsateManager - getPulsateInAppManager() - $pulsateInAppManager")
        return pulsateInAppManager
    }

    override fun getIPulsateLocationManager(): IPulsateLocationManager {
        log("PulsateManager - getPulsateLocationManager() - $pulsateLocationManager")
        return pulsateLocationManager
    }

    override fun getIPulsateSessionManager(): IPulsateSessionManager {
        log("PulsateManager - getPulsateSessionManager() - $pulsateSessionManager")
        return pulsateSessionManager
    }

    override fun getIPulsateUserManager(): IPulsateUserManager {
        log("PulsateManager - getPulsateUserManager() - $pulsateUserManager")
        return pulsateUserManager
    }

    /**
     * The listener is typed Location?, so the callback can receive null when no location is
     * available.
     */
    override fun getLastKnownLocation(listener: IPulsateValueListener<Location?>?) {
        log("PulsateManager - getLastKnownLocation(listener = $listener)")
        pulsateLocationManager.getLastKnownLocation(listener)
    }

    override fun getPrivacy(listener: IPulsateValueListener<PulsatePrivacy>?) {
        log("PulsateManager - getPrivacy(listener = $listener)")
        pulsateUserManager.getPrivacy(listener)
    }

    override fun getSmallInAppNotificationDuration(listener: IPulsateValueListener<Int>?) {
        log("PulsateManager - getSmallInAppNotificationDuration(listener = $listener)")
        pulsateInAppManager.getSmallInAppNotificationDuration(listener)
    }

    /**
     * destination is an Int that this class does not interpret; its meaning is defined by the feed
     * manager.
     */
    override fun handleFeedClick(pulsateFeedItem: PulsateFeedItem, destination: Int) {
        log("PulsateManager - handleFeedClick(pulsateInboxItem = $pulsateFeedItem, destination = $destination)")
        pulsateFeedManager.handleFeedClick(pulsateFeedItem, destination)
    }

    override fun incrementCounter(counterName: String, value: Int) {
        log("PulsateManager - incrementCounter(counterName = $counterName, value = $value)")
        pulsateUserManager.incrementCounter(counterName, value)
    }

    override fun isInAppNotificationEnabled(listener: IPulsateValueListener<Boolean>?) {
        log("PulsateManager - isInAppNotificationEnabled(listener = $listener)")
        pulsateInAppManager.isInAppNotificationEnabled(listener)
    }

    override fun isLocationUpdatesEnabled(listener: IPulsateValueListener<Boolean>?) {
        log("PulsateManager - isLocationUpdatesEnabled(listener = $listener)")
        pulsateLocationManager.isLocationUpdatesEnabled(listener)
    }

    override fun isLocationWithBeaconEvents(listener: IPulsateValueListener<Boolean>?) {
        log("PulsateManager - isLocationWithBeaconEvents(listener = $listener)")
        pulsateLocationManager.isLocationWithBeaconEvents(listener)
    }

    override fun isNewThreadButtonEnabled(listener: IPulsateValueListener<Boolean>?) {
        log("PulsateManager - isNewThreadButtonEnabled(listener = $listener)")
        pulsateFeedManager.isNewThreadButtonEnabled(listener)
    }

    override fun isPushNotificationEnabled(listener: IPulsateValueListener<Boolean>?) {
        log("PulsateManager - isPushNotificationEnabled(listener = $listener)")
        pulsateFcmManager.isPushNotificationEnabled(listener)
    }

    override fun isUseInitialsEnabled(listener: IPulsateValueListener<Boolean>?) {
        log("PulsateManager - isUseInitialsEnabled(listener = $listener)")
        pulsateFeedManager.isUseInitialsEnabled(listener)
    }

    /**
     * The authorization flag is handled by the feed manager, not the session manager, and is
     * paired with setUserAuthorized below.
     */
    override fun isUserAuthorized(listener: IPulsateValueListener<Boolean>?) {
        log("PulsateManager - isUserAuthorized(listener = $listener)")
        pulsateFeedManager.isUserAuthorized(listener)
    }

    /**
     * Not part of the interface. It dumps only the location and session managers' state, in that
     * order.
     */
    fun logPulsateState() {
        log("PulsateManager - logPulsateState()")
        pulsateLocationManager.logCurrentState()
        pulsateSessionManager.logCurrentState()
    }

    /**
     * The alias logout goes to the session manager, the same one that startPulsateSessionForAlias
     * uses, so both act on one session state.
     */
    override fun logoutCurrentAlias(listener: IPulsateRequestListener?) {
        log("PulsateManager - logoutCurrentAlias(requestListener = $listener)")
        pulsateSessionManager.logoutCurrentAlias(listener)
    }

    /**
     * Returns the FCM manager's result unchanged. A null message is passed straight through, since
     * this class does no null check.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage?): Boolean {
        log("PulsateManager - onMessageReceived(remoteMessage = $remoteMessage)")
        return pulsateFcmManager.onMessageReceived(remoteMessage)
    }

    /**
     * The token is forwarded to the FCM manager, and this class keeps no copy of it.
     */
    override fun onNewToken(token: String) {
        log("PulsateManager - onNewToken(token = $token)")
        pulsateFcmManager.onNewToken(token)
    }

    override fun sendLocationWithBeaconEvents(enabled: Boolean) {
        log("PulsateManager - sendLocationWithBeaconEvents(enabled = $enabled)")
        pulsateLocationManager.sendLocationWithBeaconEvents(enabled)
    }

    @Throws(NoSuchAlgorithmException::class)
    override fun setAuthorizationData(authData: PulsateAuthData) {
        log("PulsateManager - setAuthorizationData(authData = $authData)")
        pulsateSessionManager.setAuthorizationData(authData)
    }

    override fun setBadgeUpdateListener(listener: IPulsateBadgeUpdateListener?) {
        // The log line names this call setUnreadCountUpdateListener, so search the log for that
        // text rather than for the method name.
        log("PulsateManager - setUnreadCountUpdateListener(listener = $listener)")
        pulsateFcmManager.setBadgeUpdateListener(listener)
    }

    override fun setGeofenceListener(listener: IPulsateGeofenceListener?) {
        log("PulsateManager - setGeofenceListener(listener = $listener)")
        pulsateLocationManager.setGeofenceListener(listener)
    }

    override fun setInAppNotificationEnabled(enabled: Boolean) {
        log("PulsateManager - setInAppNotificationEnabled(enabled = $enabled)")
        pulsateInAppManager.setInAppNotificationEnabled(enabled)
    }

    /**
     * The parameter is named sendLocation, but the log prints it as enabled.
     */
    override fun setLocationUpdatesEnabled(sendLocation: Boolean) {
        log("PulsateManager - setLocationUpdatesEnabled(enabled = $sendLocation)")
        pulsateLocationManager.setLocationUpdatesEnabled(sendLocation)
    }

    override fun setNewThreadButtonEnabled(newThreadButtonEnabled: Boolean) {
        log("PulsateManager - setNewThreadButtonEnabled(enabled = $newThreadButtonEnabled)")
        pulsateFeedManager.setNewThreadButtonEnabled(newThreadButtonEnabled)
    }

    /**
     * The click listener is forwarded to the feed manager; a null listener is accepted here.
     */
    override fun setOnInboxRightButtonClickListener(listener: View.OnClickListener?) {
        log("PulsateManager - setOnInboxRightButtonClickListener(listener = $listener)")
        pulsateFeedManager.setOnInboxRightButtonClickListener(listener)
    }

    override fun setPrivacy(privacy: PulsatePrivacy) {
        log("PulsateManager - setPrivacy(privacy = $privacy)")
        pulsateUserManager.setPrivacy(privacy)
    }

    /**
     * Unlike every other public method here, this one writes no log line and does not reach any
     * sub-manager; it only replaces the stored listener.
     */
    override fun setPulsateErrorListener(listener: IPulsateErrorListener) {
       this.mPulsateErrorListener = listener;
    }

    override fun setPushNotificationEnabled(enabled: Boolean) {
        log("PulsateManager - setPushNotificationEnabled(enabled = $enabled)")
        pulsateFcmManager.setPushNotificationEnabled(enabled)
    }

    /**
     * The number of seconds is forwarded without any range check at this level.
     */
    override fun setSmallInAppNotificationDuration(seconds: Int) {
        log("PulsateManager - setSmallInAppNotificationDuration(seconds = $seconds)")
        pulsateInAppManager.setSmallInAppNotificationDuration(seconds)
    }

    /**
     * Sets the flag on the feed manager that isUserAuthorized reads back through its listener.
     */
    override fun setUserAuthorized(authorized: Boolean) {
        log("PulsateManager - setUserAuthorized(authorized = $authorized)")
        pulsateFeedManager.setUserAuthorized(authorized)
    }

    override fun setUserUnauthorizedListener(listener: IPulsateUserUnauthorizedListener?) {
        log("PulsateManager - setUserUnauthorizedListener(listener = $listener)")
        pulsateFeedManager.setUserUnauthorizedListener(listener)
    }

    override fun showFeed() {
        log("PulsateManager - showFeed()")
        pulsateFeedManager.showFeed()
    }

    override fun showLastInAppNotification(show: Boolean) {
        // The log message leaves out the show flag, so the log cannot tell a true call from a
        // false one.
        log("PulsateManager - showLastInAppNotification()")
        pulsateInAppManager.showLastInAppNotification(show)
    }

    override fun showLastUnauthorizedMessage() {
        log("PulsateManager - showLastUnauthorizedMessage()")
        pulsateFeedManager.showLastUnauthorizedMessage()
    }

    /**
     * Not part of the interface. It starts only the location manager; a session still has to be
     * opened through startPulsateSession or startPulsateSessionForAlias.
     */
    fun start() {
        log("PulsateManager - start()")
        pulsateLocationManager.start()
    }

    override fun startPulsateSession(listener: IPulsateRequestListener?) {
        log("PulsateManager - startPulsateSession(requestListener = $listener)")
        pulsateSessionManager.startPulsateSession(listener)
    }

    /**
     * Same as startPulsateSession but bound to the given alias; both report back through the same
     * kind of request listener.
     */
    override fun startPulsateSessionForAlias(alias: String, listener: IPulsateRequestListener?) {
        log("PulsateManager - startPulsateSessionForAlias(alias = $alias, requestListener = $listener)")
        pulsateSessionManager.startPulsateSessionForAlias(alias, listener)
    }

    /**
     * Age is passed as a String, exactly as the caller gives it, with no parsing or validation
     * here.
     */
    override fun updateAge(age: String) {
        log("PulsateManager - updateAge(age = $age)")
        pulsateUserManager.updateAge(age)
    }

    override fun updateEmail(email: String) {
        log("PulsateManager - updateEmail(email = $email)")
        pulsateUserManager.updateEmail(email)
    }

    override fun updateFirstName(firstName: String) {
        log("PulsateManager - updateFirstName(firstName = $firstName)")
        pulsateUserManager.updateFirstName(firstName)
    }

    /**
     * Gender arrives as the PulsateGender type and is logged through its toString before it is
     * forwarded.
     */
    override fun updateGender(gender: PulsateGender) {
        log("PulsateManager - updateGender(gender = $gender)")
        pulsateUserManager.updateGender(gender)
    }

    override fun updateLastName(lastName: String) {
        log("PulsateManager - updateLastName(lastName = $lastName)")
        pulsateUserManager.updateLastName(lastName)
    }

    override fun updatePhoneNumber(phoneNumber: String) {
        log("PulsateManager - updatePhoneNumber(phoneNumber = $phoneNumber)")
        pulsateUserManager.updatePhoneNumber(phoneNumber)
    }

    /**
     * Sets the same option on the feed manager that isUseInitialsEnabled reads back.
     */
    override fun useInitialsForUserAvatar(initialsEnabled: Boolean) {
        log("PulsateManager - useInitialsForUserAvatar(useInitials = $initialsEnabled)")
        pulsateFeedManager.useInitialsForUserAvatar(initialsEnabled)
    }

    private fun log(message: String?) {
        // Every message from this class goes through this call with the same logger constant and
        // tag, so changing either one changes all the log lines together.
        PulsateDebugLogger.showLog(PulsateDebugLogger.LOG_PULSATE_MANAGER, PulsateLogTag.PULSATE_MANAGER, message)
    }
}
