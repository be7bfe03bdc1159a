/*
 * A failure reports only its ErrorType, and a success hands over the token string.
 */
package com.banking.apigeeconnectionmodule.api;

/**
 * Told how an exchange for an OAuth2 token ended.
 */
public interface TokenExchangeListener {
    void onFailure(ApigeeConnection.ErrorType errorType);

    void onSuccess(String token);
}
