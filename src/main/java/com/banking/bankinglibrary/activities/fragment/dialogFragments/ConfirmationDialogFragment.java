/*
 * Builds an AlertDialog from the title, message and icon given to newInstance. The event argument
 * is not kept.
 */
package com.banking.bankinglibrary.activities.fragment.dialogFragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.banking.bankinglibrary.events.DialogConfirmationEvent;

/**
 * A dialog with a title, a message, an optional icon and an OK button that closes it.
 */
public final class ConfirmationDialogFragment extends DialogFragment {
    private String title;
    private int icon;
    private String message;

    /**
     * An icon of -1 shows none. Confirming only closes the dialog, so the event asks nothing more.
     */
    public static ConfirmationDialogFragment newInstance(String title, int icon, String message,
                                                         DialogConfirmationEvent event) {
        final ConfirmationDialogFragment fragment = new ConfirmationDialogFragment();
        fragment.title = title;
        fragment.icon = icon;
        fragment.message = message;
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(requireContext())
            .setTitle(this.title)
            .setMessage(this.message)
            .setPositiveButton(android.R.string.ok, null);
        // -1 is the only value that skips the icon; any other value goes to setIcon as a resource
        // id.
        if (this.icon != -1) {
            builder.setIcon(this.icon);
        }
        return builder.create();
    }
}
