/*
 * Lists the app's built-in screens, with ids made from lower-cased names and a type that is always
 * NATIVE.
 */
package com.banking.bankinglibrary.navigation;

import com.banking.bankinglibrary.model.JSON.navigation.item.Item;

import java.util.Locale;

/**
 * The app's own screens that links can lead to.
 */
public enum StaticNavigationItem {
    ACCOUNTS, TRANSFERS, BILLPAY, RDC, P2P, REWARDS, SETTINGS, MESSAGES, LOCATIONS, RECEIPTS, NYDIG;

    /** The id of the screen's item in the configured navigation. */
    public String getId() {
        // Locale.ROOT keeps the id independent of the device's locale, so "RDC" always gives
        // "rdc".
        return name().toLowerCase(Locale.ROOT);
    }

    public Item.Type getType() {
        return Item.Type.NATIVE;
    }
}
