package com.obvora.external.pulsate.common

/**
 * The app's credentials for the SDK's server. Not a data class: the facade logs it, and the key
 * must not reach the log.
 */
class PulsateAuthData(val appId: String, val appKey: String)
