package com.banking.apigeeconnectionmodule.api;

/**
 * The app's connection to the bank's API behind Apigee.
 */
public final class ApigeeConnection {
    /** Why a request failed. */
    public enum ErrorType { NETWORK, UNAUTHORIZED, SERVER }
}
