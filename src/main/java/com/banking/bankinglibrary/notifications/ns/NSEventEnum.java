/*
 * Names the notification service operations on destinations and on tracking.
 */
package com.banking.bankinglibrary.notifications.ns;

/**
 * The kinds of notification service events.
 */
public enum NSEventEnum {
    CREATE_DESTINATION,
    DELETE_DESTINATION,
    GET_DESTINATIONS,
    REMOVE_TRACKING,
    SYNC_TRACKING,
    UPDATE_DESTINATION
}
