/*
 * Has two callbacks, so it cannot be written as a lambda.
 */
package com.obvora.external.pulsate.listener

/** Told whether a request to the SDK's server (a session start or logout) went through. */
interface IPulsateRequestListener {
    fun onSuccess()

    fun onError(e: Throwable)
}
