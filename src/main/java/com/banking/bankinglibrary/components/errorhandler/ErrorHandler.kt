package com.banking.bankinglibrary.components.errorhandler

object ErrorHandler {
    interface ActionListener {
        fun onAction(action: ErrorStatus.Action)
    }
}
