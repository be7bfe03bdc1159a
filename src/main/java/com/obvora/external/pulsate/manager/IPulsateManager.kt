/*
 * Declares every call the app can make on the SDK. Value getters answer through an
 * IPulsateValueListener instead of returning, setters take plain values, and the manager getters
 * hand out objects whose interfaces have no members. The feed and push managers carry the same
 * signatures for their share of these calls. They answer synchronously and skip a null listener.
 * Apart from the manager getters, onMessageReceived is the only call that returns a result.
 */
package com.obvora.external.pulsate.manager

import android.app.Activity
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
import com.obvora.external.pulsate.manager.sub.IPulsateFcmManager
import com.obvora.external.pulsate.manager.sub.IPulsateFeedManager
import com.obvora.external.pulsate.manager.sub.IPulsateInAppManager
import com.obvora.external.pulsate.manager.sub.IPulsateLocationManager
import com.obvora.external.pulsate.manager.sub.IPulsateSessionManager
import com.obvora.external.pulsate.manager.sub.IPulsateUserManager
import com.obvora.internal.data.model.feed.cards.PulsateFeedItem
import com.obvora.internal.features.feed.feed.model.PulsateFeedState
import java.security.NoSuchAlgorithmException
import java.util.Date

/** The SDK's public API, as PulsateManager implements it. */
interface IPulsateManager {
    /**
     * There are five overloads, one per value type, so the attribute's type follows the argument's
     * static type. An Int literal such as 3 picks the Int version, not Float.
     */
    fun createAttribute(attributeName: String, attributeValueString: String)
    fun createAttribute(attributeName: String, attributeValueInt: Int)
    fun createAttribute(attributeName: String, attributeValueFloat: Float)
    fun createAttribute(attributeName: String, attributeValueBool: Boolean)
    fun createAttribute(attributeName: String, attributeValueDate: Date)
    fun askForBackgroundLocationPermission(activity: Activity, requestCode: Int)
    fun askForLocationPermission(activity: Activity, requestCode: Int)
    fun createEvent(event: String)
    fun createEvents(events: List<String>)
    fun createRevenueEvent(event: PulsateRevenueEvent)
    fun createRevenueEvents(events: List<PulsateRevenueEvent>)
    fun decrementCounter(counterName: String, value: Int)
    fun forceAttributeSync()
    /**
     * The feed manager asks the server for this page at 10 items per page for the session's user.
     * The feed screen starts at page 1.
     */
    fun getFeed(page: Int, listener: IPulsateValueListener<PulsateFeedState>?)
    /**
     * The six manager getters return types with no members, so a caller can hold the result but
     * call nothing on it without a cast.
     */
    fun getIPulsateFcmManager(): IPulsateFcmManager
    fun getIPulsateFeedManager(): IPulsateFeedManager
    fun getIPulsateInAppManager(): IPulsateInAppManager
    fun getIPulsateLocationManager(): IPulsateLocationManager
    fun getIPulsateSessionManager(): IPulsateSessionManager
    fun getIPulsateUserManager(): IPulsateUserManager
    fun getLastKnownLocation(listener: IPulsateValueListener<Location?>?)
    fun getPrivacy(listener: IPulsateValueListener<PulsatePrivacy>?)
    fun getSmallInAppNotificationDuration(listener: IPulsateValueListener<Int>?)
    /**
     * The feed manager sends the click only while isUserAuthorized reads true. Otherwise it keeps
     * this one click, replacing any earlier one, and calls the unauthorized listener.
     */
    fun handleFeedClick(pulsateFeedItem: PulsateFeedItem, destination: Int)
    fun incrementCounter(counterName: String, value: Int)
    fun isInAppNotificationEnabled(listener: IPulsateValueListener<Boolean>?)
    fun isLocationUpdatesEnabled(listener: IPulsateValueListener<Boolean>?)
    fun isLocationWithBeaconEvents(listener: IPulsateValueListener<Boolean>?)
    fun isNewThreadButtonEnabled(listener: IPulsateValueListener<Boolean>?)
    /**
     * Reads true in the push manager until setPushNotificationEnabled has stored a value.
     */
    fun isPushNotificationEnabled(listener: IPulsateValueListener<Boolean>?)
    fun isUseInitialsEnabled(listener: IPulsateValueListener<Boolean>?)
    /**
     * Reads true until setUserAuthorized(false) is stored, so a fresh install sends clicks.
     */
    fun isUserAuthorized(listener: IPulsateValueListener<Boolean>?)
    fun logoutCurrentAlias(listener: IPulsateRequestListener?)
    /**
     * Returns true when the message's data holds the SDK's key and the message was taken. False,
     * which null also gives, leaves the message to the app.
     */
    fun onMessageReceived(remoteMessage: RemoteMessage?): Boolean
    /**
     * The token goes into the data manager's token stream, which registers it once a user is
     * known.
     */
    fun onNewToken(token: String)
    fun sendLocationWithBeaconEvents(enabled: Boolean)
    @Throws(NoSuchAlgorithmException::class)
    fun setAuthorizationData(authData: PulsateAuthData)
    fun setBadgeUpdateListener(listener: IPulsateBadgeUpdateListener?)
    fun setGeofenceListener(listener: IPulsateGeofenceListener?)
    fun setInAppNotificationEnabled(enabled: Boolean)
    fun setLocationUpdatesEnabled(sendLocation: Boolean)
    fun setNewThreadButtonEnabled(newThreadButtonEnabled: Boolean)
    fun setOnInboxRightButtonClickListener(listener: View.OnClickListener?)
    fun setPrivacy(privacy: PulsatePrivacy)
    fun setPulsateErrorListener(listener: IPulsateErrorListener)
    fun setPushNotificationEnabled(enabled: Boolean)
    fun setSmallInAppNotificationDuration(seconds: Int)
    fun setUserAuthorized(authorized: Boolean)
    fun setUserUnauthorizedListener(listener: IPulsateUserUnauthorizedListener?)
    fun showFeed()
    fun showLastInAppNotification(show: Boolean)
    /**
     * Replays the held click through handleFeedClick. It is sent only if the user is authorized by
     * then, and is held again otherwise.
     */
    fun showLastUnauthorizedMessage()
    fun startPulsateSession(listener: IPulsateRequestListener?)
    fun startPulsateSessionForAlias(alias: String, listener: IPulsateRequestListener?)
    fun updateAge(age: String)
    fun updateEmail(email: String)
    fun updateFirstName(firstName: String)
    fun updateGender(gender: PulsateGender)
    fun updateLastName(lastName: String)
    fun updatePhoneNumber(phoneNumber: String)
    fun useInitialsForUserAvatar(initialsEnabled: Boolean)
}
