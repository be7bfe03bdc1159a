/*
 * Names the app states analytics records, such as a requested mobile cash code.
 */
package com.banking.bankinglibrary.analytics;

/**
 * States of the app that analytics tracks.
 */
public enum IfsAppState {
    MCW_TRANSACTION_EXPIRED,
    MOBILE_CASH_CODE_REQUESTED
}
