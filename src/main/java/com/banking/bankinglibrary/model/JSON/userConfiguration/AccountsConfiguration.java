/*
 * Holds one user setting, false unless set, that says whether the accounts screens show cash
 * advance amounts.
 */
package com.banking.bankinglibrary.model.JSON.userConfiguration;

/**
 * The user configuration of the accounts screens.
 */
public final class AccountsConfiguration {
    private boolean showCashAdvanceAmounts;

    public boolean shouldShowCashAdvanceAmounts() {
        return this.showCashAdvanceAmounts;
    }
}
