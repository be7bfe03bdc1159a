/*
 * Write-only request body for an auth token; with no getters, only reflection can read the fields,
 * and any field never set stays null.
 */
package com.banking.bankinglibrary.model.request.beans;

/**
 * The request body that asks the bank's API for an auth token.
 */
public final class AuthTokenInfoObj {
    private String userName;
    private String password;
    private String consumerKey;

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setConsumerKey(String consumerKey) {
        this.consumerKey = consumerKey;
    }
}
