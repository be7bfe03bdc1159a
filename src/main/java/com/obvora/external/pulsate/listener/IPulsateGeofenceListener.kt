package com.obvora.external.pulsate.listener

/** The app's geofence listener; the location manager only keeps it, so no member is called on it. */
interface IPulsateGeofenceListener
