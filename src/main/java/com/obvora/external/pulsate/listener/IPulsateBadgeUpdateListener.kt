/*
 * Declared fun interface, so an app can pass a lambda.
 */
package com.obvora.external.pulsate.listener

/** Told the number of unread feed items when one of the SDK's push messages arrives. */
fun interface IPulsateBadgeUpdateListener {
    fun onBadgeUpdate(unreadCount: Int)
}
