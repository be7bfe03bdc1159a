/*
 * Names the two user actions analytics records, a check deposit and an action-bar logout.
 */
package com.banking.bankinglibrary.analytics;

/**
 * Events of the user's actions that analytics tracks.
 */
public enum IfsAppEvent {
    RDC_DEPOSIT_CHECK,
    LOGOUT_FROM_ACTIONBAR
}
