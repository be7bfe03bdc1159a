/*
 * Holds an account's fields as strings, with has checks for the optional amounts and
 * case-insensitive lookups that turn category and type into enum constants. Amounts stay unparsed
 * text, so callers must parse them before formatting or doing arithmetic.
 */
package com.banking.bankinglibrary.model.datacontainer.common;

import android.text.TextUtils;

/**
 * An account of the signed-in user, as the bank's server describes it.
 */
public final class Account {
    private String acctIdentifier;
    private String category;
    private String accountType;
    private String ownershipType;
    private String availableBalance;
    private String currentBalance;
    private String nextPayment;
    private String availableCashAdvance;
    private String primaryHolderName;
    private String displayPrimaryMemberNumber;
    private AccountNumber accountNumber;

    public String getAcctIdentifier() {
        return this.acctIdentifier;
    }

    public String getCategory() {
        return this.category;
    }

    /** The category as a constant; null for a category the app does not know. */
    public AccountCategoryEnum getAccountCategoryEnum() {
        // "deposit" or "Deposit" gives DEPOSIT and "tiered_loan" gives TIERED_LOAN, while
        // "tiered-loan" or null gives null.
        return find(AccountCategoryEnum.values(), this.category);
    }

    public AccountTypeEnum getAccountTypeEnum() {
        // Only "credit_card_loan", in any case, matches; every other type gives null.
        return find(AccountTypeEnum.values(), this.accountType);
    }

    public String getOwnershipType() {
        // Returned as raw text; nothing here maps it to AccountOwnershipEnum.
        return this.ownershipType;
    }

    public boolean hasAvailableBalance() {
        // TextUtils.isEmpty treats null and "" alike, so a missing amount and a blank amount both
        // read as absent.
        return !TextUtils.isEmpty(this.availableBalance);
    }

    public String getAvailableBalance() {
        return this.availableBalance;
    }

    public boolean hasCurrentBalance() {
        // Same rule as hasAvailableBalance.
        return !TextUtils.isEmpty(this.currentBalance);
    }

    public String getCurrentBalance() {
        return this.currentBalance;
    }

    public String getNextPayment() {
        return this.nextPayment;
    }

    public boolean hasAvailableCashAdvance() {
        // Same rule as hasAvailableBalance.
        return !TextUtils.isEmpty(this.availableCashAdvance);
    }

    public String getAvailableCashAdvance() {
        return this.availableCashAdvance;
    }

    public String getPrimaryHolderName() {
        return this.primaryHolderName;
    }

    public String getDisplayPrimaryMemberNumber() {
        return this.displayPrimaryMemberNumber;
    }

    /** Null when the server sends no account number. */
    public AccountNumber getAccountNumber() {
        return this.accountNumber;
    }

    /**
     * Scans the enum's constants in order; equalsIgnoreCase returns false for a null name, so null
     * falls through to return null.
     */
    private static <E extends Enum<E>> E find(E[] constants, String name) {
        for (E constant : constants) {
            if (constant.name().equalsIgnoreCase(name)) {
                return constant;
            }
        }
        return null;
    }

    /**
     * Constant names match the server's category text ignoring case, through find.
     */
    public enum AccountCategoryEnum { DEPOSIT, LOAN, TIERED_LOAN, INVESTMENT, CROSS_USER_ACCOUNT }

    public enum AccountTypeEnum { CREDIT_CARD_LOAN }

    public enum AccountOwnershipEnum { JOINT }

    /**
     * The numbers of an account; the plastic card value is the number of its card, if any.
     */
    public static final class AccountNumber {
        private String plasticCardValue;

        public String getPlasticCardValue() {
            return this.plasticCardValue;
        }
    }
}
