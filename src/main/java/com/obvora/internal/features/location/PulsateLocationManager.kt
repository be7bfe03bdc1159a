/*
 * Sends the device's locations for the current user to the server. start() registers one GPS
 * listener on Android's LocationManager, but only when the stored switch is on and fine or coarse
 * access is granted. Each location goes to server.addLocation under the session's user key.
 * setLocationUpdatesEnabled stores the switch and then starts or stops, so start() always takes
 * its answer from the preference. The other settings are only stored and read back through
 * listeners.
 */
package com.obvora.internal.features.location

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import com.obvora.external.pulsate.listener.IPulsateGeofenceListener
import com.obvora.external.pulsate.listener.IPulsateValueListener
import com.obvora.external.pulsate.manager.sub.IPulsateLocationManager
import com.obvora.internal.features.debug.PulsateDebugLogger
import com.obvora.internal.features.debug.PulsateLogTag
import com.obvora.internal.features.session.PulsateSessionManager
import com.obvora.server.PulsateServer

private const val UPDATES_ENABLED = "location_updates_enabled"
private const val WITH_BEACON_EVENTS = "location_with_beacon_events"
private const val MIN_INTERVAL_MS = 60_000L
private const val MIN_DISTANCE_M = 50f

/**
 * Asks for the location permissions and, while updates are on and a permission is granted, sends
 * the device's locations from Android's location manager to the server.
 */
class PulsateLocationManager(
    private val application: Application,
    private val prefs: SharedPreferences,
    private val server: PulsateServer,
    private val session: PulsateSessionManager
) : IPulsateLocationManager {
    /**
     * Fetched once at construction from the application context.
     */
    private val locationManager = application.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    /**
     * The user key is read at each location, not at registration, so a login or logout changes
     * which user later locations go to. One listener instance is kept so that stop() removes
     * exactly what start() registered.
     */
    private val updatesListener = LocationListener { server.addLocation(session.userKey, it) }
    /**
     * Set only by this instance's own start and stop calls, and read only by logCurrentState.
     */
    private var updating = false

    /** The app's geofence listener, kept for the geofence events. */
    var geofenceListener: IPulsateGeofenceListener? = null
        private set

    // The answer reaches the activity's onRequestPermissionsResult
    fun askForLocationPermission(activity: Activity, requestCode: Int) {
        activity.requestPermissions(
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION), requestCode)
    }

    fun askForBackgroundLocationPermission(activity: Activity, requestCode: Int) {
        // Background access is a request of its own; permitted() never checks it.
        activity.requestPermissions(arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION), requestCode)
    }

    // The newest fix any enabled provider holds; null without a permission or a fix
    fun getLastKnownLocation(listener: IPulsateValueListener<Location?>?) {
        // Example: a gps location at time 1000 and a network one at 2000 give the network one.
        // Providers without a location drop out through mapNotNull, and if none is left the result
        // is null.
        val location = if (!permitted()) null
        else locationManager.getProviders(true).mapNotNull { locationManager.getLastKnownLocation(it) }.maxByOrNull { it.time }
        listener?.onSuccess(location)
    }

    fun isLocationUpdatesEnabled(listener: IPulsateValueListener<Boolean>?) {
        // Defaults to true, the same default start() uses, so the two must change together.
        listener?.onSuccess(prefs.getBoolean(UPDATES_ENABLED, true))
    }

    fun setLocationUpdatesEnabled(enabled: Boolean) {
        prefs.edit().putBoolean(UPDATES_ENABLED, enabled).apply()
        // The switch is written before start(), which reads it back; because apply updates the
        // in-memory value at once, start() sees true. Disabling calls stop() even when updates
        // were never started.
        if (enabled) start() else stop()
    }

    fun isLocationWithBeaconEvents(listener: IPulsateValueListener<Boolean>?) {
        // Defaults to false; the value is only stored and read here.
        listener?.onSuccess(prefs.getBoolean(WITH_BEACON_EVENTS, false))
    }

    fun sendLocationWithBeaconEvents(enabled: Boolean) {
        prefs.edit().putBoolean(WITH_BEACON_EVENTS, enabled).apply()
    }

    fun setGeofenceListener(listener: IPulsateGeofenceListener?) {
        geofenceListener = listener
    }

    // Updates start only when they are on and the user has granted a location permission
    fun start() {
        // If either check fails, this returns before registering and leaves updating unchanged.
        if (!prefs.getBoolean(UPDATES_ENABLED, true) || !permitted()) return
        // Locations arrive at most once per 60 000 ms and only after a 50 m move, with callbacks
        // on the main looper.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, MIN_INTERVAL_MS, MIN_DISTANCE_M,
            updatesListener, Looper.getMainLooper())
        updating = true
    }

    private fun stop() {
        locationManager.removeUpdates(updatesListener)
        // Set to false even when nothing was registered.
        updating = false
    }

    fun logCurrentState() {
        PulsateDebugLogger.showLog(PulsateDebugLogger.LOG_PULSATE_MANAGER, PulsateLogTag.PULSATE_MANAGER,
            "PulsateLocationManager - updating = $updating, permitted = ${permitted()}")
    }

    private fun permitted() =
        application.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
            application.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
}
