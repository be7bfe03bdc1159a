/*
 * Holds the user's accounts; getList returns the held list itself, or null when none was set.
 */
package com.banking.bankinglibrary.model.datacontainer;

import com.banking.bankinglibrary.model.datacontainer.common.Account;

import java.util.List;

/**
 * The signed-in user's accounts, as the session keeps them.
 */
public final class AccountDetailsDataContainer {
    private List<Account> accounts;

    public List<Account> getList() {
        return this.accounts;
    }
}
