/*
 * Inflates a text field. Its action button goes to DialogActionClickListener code 1, and its whole
 * view goes to ToolbarActionClickListener code 2, both bound to this fragment. The public field
 * and methods below are what code holding the fragment can reach.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.DialogActionClickListener;
import com.banking.bankinglibrary.activities.ToolbarActionClickListener;

/**
 * A text field with an action button beside it that clears it.
 */
public final class InputFieldFragment extends Fragment {
    /** The action of the field's button. */
    public static final int ACTION_CLEAR = 101;

    public EditText inputField;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_input_field, container, false);
        this.inputField = view.findViewById(R.id.input_field);
        view.findViewById(R.id.action_button).setOnClickListener(new DialogActionClickListener(this, 1));
        // A tap anywhere on the field's area starts typing in it.
        view.setOnClickListener(new ToolbarActionClickListener(this, 2));
        return view;
    }

    /**
     * Only ACTION_CLEAR, 101, does anything: it empties the field. Any other code is ignored.
     */
    public void onActionRequested(int action) {
        if (action == ACTION_CLEAR) {
            this.inputField.setText("");
        }
    }

    /**
     * Looks a service up by name on the host context. requireContext throws IllegalStateException
     * when the fragment is not attached.
     */
    public Object getSystemServiceByName(String name) {
        return requireContext().getSystemService(name);
    }
}
