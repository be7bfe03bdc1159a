/*
 * Shows the saved user both as a text line and as one of two radio options, the other being
 * another user, with a remove button below. The text goes to ToolbarActionClickListener code 6 and
 * remove goes to CheckDepositClickListener code 4. createMessageDialog builds the confirmation
 * whose OK runs removeSavedUser.
 */
package com.banking.bankinglibrary.activities.fragment.dialogFragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.banking.support.CredentialHasher;
import app.banking.support.LoginSession;
import app.banking.support.UserHash;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.CheckDepositClickListener;
import com.banking.bankinglibrary.activities.DialogActionClickListener;
import com.banking.bankinglibrary.activities.ToolbarActionClickListener;
import com.banking.bankinglibrary.utils.Utils;
import com.di.mobilesdk.exceptions.SecurityException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import vault.SecureVaultStore;

/**
 * Offers the saved user for sign-in, or another user, and lets the saved user be removed.
 */
public final class SavedUserDialogFragment extends DialogFragment {
    /**
     * Set before the view is built; it fills both the text line and the saved option.
     */
    public String savedUser;
    /** The user name picked; "" for another user. */
    public Function1<String, Unit> onSelected;
    /** The saved user while its option is checked; null for another user. */
    public String selectedOption;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.dialog_saved_user, container, false);
        final TextView savedUserView = view.findViewById(R.id.saved_user);
        savedUserView.setText(this.savedUser);
        savedUserView.setOnClickListener(new ToolbarActionClickListener(this, 6));
        final RadioButton savedOption = view.findViewById(R.id.option_saved_user);
        savedOption.setText(this.savedUser);
        // The checked option is recorded before its click hands it on.
        ((RadioGroup) view.findViewById(R.id.options)).setOnCheckedChangeListener((group, checkedId) ->
            this.selectedOption = checkedId == R.id.option_saved_user ? this.savedUser : null);
        // Both options pass code 4; selectedOption is what differs between them.
        savedOption.setOnClickListener(new DialogActionClickListener(this, 4));
        view.findViewById(R.id.option_other_user).setOnClickListener(new DialogActionClickListener(this, 4));
        view.findViewById(R.id.remove_button).setOnClickListener(new CheckDepositClickListener(this, 4));
        return view;
    }

    /**
     * Cancel only closes the dialog. cancelable decides whether back or a tap outside may also
     * close it.
     */
    public Dialog createMessageDialog(String message, boolean cancelable) {
        return new AlertDialog.Builder(requireContext())
            .setMessage(message)
            .setCancelable(cancelable)
            .setPositiveButton(android.R.string.ok, (dialog, which) -> removeSavedUser())
            .setNegativeButton(android.R.string.cancel, null)
            .create();
    }

    /**
     * Removes the saved user's preferences and vault entry from the device, then closes.
     */
    private void removeSavedUser() {
        // A SecurityException from clearing preferences is logged and removal goes on, so the
        // vault entry is still deleted and the dialog still closes.
        try {
            // The host activity's intent is passed along with the user name.
            LoginSession.clearUserPreferences(requireActivity().getIntent(), this.savedUser);
        } catch (SecurityException e) {
            Utils.logError();
        }
        // The vault key is SecureV2_ followed by the SHA-256 of the user's credential hash, so it
        // is derived from the user name and not stored here.
        SecureVaultStore.remove("SecureV2_" + UserHash.sha256(CredentialHasher.hashCredential(this.savedUser)));
        // Closes this dialog only after both removals.
        dismiss();
    }
}
