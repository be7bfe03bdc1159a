package com.banking.bankinglibrary.notifications.ns;

/**
 * A place notifications are sent to; the events only carry it.
 */
public final class Destination {
}
