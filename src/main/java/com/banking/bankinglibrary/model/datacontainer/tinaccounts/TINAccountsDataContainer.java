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
        final List<TINAccount> active = new ArrayList<>();
        for (TINAccount account : this.accounts) {
            if (account.activeForRDC) {
                active.add(account);
            }
        }
        return active;
    }

    public TINAccount getSelectedTINAccountForRDC() {
        return this.selectedForRDC;
    }
}
