/*
 * Holds one process-wide flag, false until set, that picks which deposit flow runs.
 */
package com.banking.bankinglibrary.controller;

/**
 * How check deposits run: in the app, or through the alternate (web) flow when the FI turns it on.
 */
public final class RdcFlowState {
    public static boolean alternateFlowEnabled;
}
