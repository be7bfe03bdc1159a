/*
 * Getters pass results here rather than return them; a lambda fits.
 */
package com.obvora.external.pulsate.listener

/** Receives a value the SDK reads back (a setting, the location, a feed page). */
fun interface IPulsateValueListener<T> {
    fun onSuccess(value: T)
}
