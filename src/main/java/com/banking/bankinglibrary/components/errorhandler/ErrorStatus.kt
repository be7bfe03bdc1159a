/*
 * Pairs an error message with the ordered actions that ErrorHandler turns into dialog buttons.
 */
package com.banking.bankinglibrary.components.errorhandler

/**
 * An error to show, with the actions the user can take on it.
 */
class ErrorStatus(val message: String, val actions: List<Action>) {
    enum class Action { BACK, DISMISS, CONTINUE }
}
