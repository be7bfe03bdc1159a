/*
 * An immutable owner record whose two flags decide which of TINAccountsDataContainer's active
 * lists it appears in; one owner can be in both lists or in neither.
 */
package com.banking.bankinglibrary.model.datacontainer.tinaccounts;

/**
 * An account owner (taxpayer id) of the signed-in user, and the features it is active for.
 */
public final class TINAccount {
    public final String tin;
    public final String name;
    public final boolean activeForRDC;
    public final boolean activeForPushNotification;

    public TINAccount(String tin, String name, boolean activeForRDC, boolean activeForPushNotification) {
        this.tin = tin;
        this.name = name;
        this.activeForRDC = activeForRDC;
        this.activeForPushNotification = activeForPushNotification;
    }
}
