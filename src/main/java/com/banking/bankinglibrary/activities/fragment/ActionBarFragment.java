/*
 * Inflates fragment_action_bar without attaching it to the container, because the fragment manager
 * adds the returned view itself. Clicks on the logout item go to ToolbarActionClickListener with
 * code 1, bound to this fragment.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.ToolbarActionClickListener;

/**
 * The action bar of the main screen, with its logout item.
 */
public final class ActionBarFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_action_bar, container, false);
        view.findViewById(R.id.logout_item).setOnClickListener(new ToolbarActionClickListener(this, 1));
        return view;
    }
}
