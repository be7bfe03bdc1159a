/*
 * Builds a single-choice AlertDialog listing each owner's name in the order of choices, with the
 * current owner checked. Tapping a row hands that owner to the callback and closes the dialog at
 * once; there is no OK button.
 */
package com.banking.bankinglibrary.activities.fragment.dialogFragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.datacontainer.tinaccounts.TINAccount;

import java.util.List;

/**
 * Lets the user pick one of the account owners; the current choice is marked.
 */
public final class TinChoiceDialogFragment extends DialogFragment {
    /** Where the chosen owner goes. */
    public interface SelectionCallback {
        void onSelected(TINAccount account);
    }

    private List<TINAccount> choices;
    private TINAccount selected;
    private SelectionCallback callback;

    public static TinChoiceDialogFragment newInstance(List<TINAccount> choices, TINAccount selected,
                                                      SelectionCallback callback) {
        final TinChoiceDialogFragment fragment = new TinChoiceDialogFragment();
        fragment.choices = choices;
        fragment.selected = selected;
        fragment.callback = callback;
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Names are built in list order, so row i always shows choices.get(i).
        final String[] names = new String[this.choices.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = this.choices.get(i).name;
        }
        return new AlertDialog.Builder(requireContext())
            .setTitle(R.string.tin_choice_title)
            .setSingleChoiceItems(names, this.choices.indexOf(this.selected), (dialog, which) -> {
                // which is the tapped row's position, so choices.get(which) is the owner whose
                // name was tapped.
                this.callback.onSelected(this.choices.get(which));
                dismiss();
            })
            .create();
    }
}
