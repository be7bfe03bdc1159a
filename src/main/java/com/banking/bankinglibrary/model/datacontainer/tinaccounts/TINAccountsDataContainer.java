/*
 * Keeps all the user's owners and filters them per feature in list order. The selected owners are
 * plain fields that may be null and are not checked against the active lists.
 */
package com.banking.bankinglibrary.model.datacontainer.tinaccounts;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's account owners, and the one chosen for each feature that asks for one.
 */
public final class TINAccountsDataContainer {
    public final List<TINAccount> accounts = new ArrayList<>();
    public TINAccount selectedForRDC;
    public TINAccount selectedForPushNotification;

    public List<TINAccount> getActiveTINAccountsForRDC() {
        return active(true);
    }

    public TINAccount getSelectedTINAccountForRDC() {
        return this.selectedForRDC;
    }

    public List<TINAccount> getActiveTINAccountsForPushNotification() {
        return active(false);
    }

    public TINAccount getSelectedTINAccountForPushNotification() {
        return this.selectedForPushNotification;
    }

    private List<TINAccount> active(boolean forRDC) {
        // Builds a new list on each call, so changing it leaves accounts as it is.
        final List<TINAccount> active = new ArrayList<>();
        for (TINAccount account : this.accounts) {
            // With A active only for RDC and B only for push, the RDC list is [A] and the push
            // list is [B].
            if (forRDC ? account.activeForRDC : account.activeForPushNotification) {
                active.add(account);
            }
        }
        return active;
    }
}
