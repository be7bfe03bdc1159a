/*
 * Looks an id up in the navigation that ConfigCache holds, so the result follows whatever
 * configuration is cached at the time of the call.
 */
package com.banking.bankinglibrary.navigation;

import app.banking.support.ConfigCache;

import com.banking.bankinglibrary.model.JSON.navigation.item.Item;

/**
 * Finds items in the navigation configured for the user.
 */
public final class NavigationManager {
    /** The configured item with the id, or null. */
    public static Item findItem(String id) {
        return ConfigCache.getNavigation().find(id);
    }
}
