package com.banking.bankinglibrary.events;

/**
 * The event of a user confirming a dialog that needs no further answer.
 */
public final class DialogConfirmationEvent {
}
