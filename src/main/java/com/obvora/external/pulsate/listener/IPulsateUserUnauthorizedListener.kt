/*
 * Called after the feed manager holds a click back for replay.
 */
package com.obvora.external.pulsate.listener

/** Told when the user acts on a feed item while the app has marked the user not authorized. */
fun interface IPulsateUserUnauthorizedListener {
    fun onUnauthorizedAction()
}
