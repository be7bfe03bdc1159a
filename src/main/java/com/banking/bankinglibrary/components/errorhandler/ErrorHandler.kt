/*
 * Turns an ErrorStatus into an AlertDialog: the message becomes the text, and each action becomes
 * a button whose click reports that action to the caller's listener. Buttons are assigned by
 * position: the first is positive, the second negative, and any later one neutral.
 */
package com.banking.bankinglibrary.components.errorhandler

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface

/**
 * Shows an error in a dialog with a button per action of its status.
 */
object ErrorHandler {
    interface ActionListener {
        fun onAction(action: ErrorStatus.Action)
    }

    /**
     * A dialog has three buttons, so a status gives three actions at most. A click closes the
     * dialog and hands its action to the listener.
     */
    fun show(activity: Activity, status: ErrorStatus, listener: ActionListener): AlertDialog {
        val builder = AlertDialog.Builder(activity).setMessage(status.message)
        // Each button's click listener captures its own action, so the listener learns which one
        // was pressed.
        status.actions.forEachIndexed { i, action ->
            val click = DialogInterface.OnClickListener { _, _ -> listener.onAction(action) }
            when (i) {
                0 -> builder.setPositiveButton(action.name, click)
                1 -> builder.setNegativeButton(action.name, click)
                else -> builder.setNeutralButton(action.name, click)
            }
        }
        return builder.show()
    }
}
