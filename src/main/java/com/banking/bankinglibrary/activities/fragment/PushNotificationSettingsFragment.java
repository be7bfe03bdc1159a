/*
 * Shows a button for the push-notification owner, whose clicks go to ToolbarActionClickListener
 * code 5. onTINAccountSelected acts only for TIN_CHOICE_REQUEST, 2. It stores the owner in
 * AppData's shared TIN accounts as selectedForPushNotification and puts the owner's name on the
 * button. Any other code leaves both unchanged.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import appdata.AppData;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.ToolbarActionClickListener;
import com.banking.bankinglibrary.model.datacontainer.tinaccounts.TINAccount;

/**
 * Push notification settings, kept for the account owner chosen here.
 */
public final class PushNotificationSettingsFragment extends Fragment {
    /** The request of the account-owner button's choice. */
    public static final int TIN_CHOICE_REQUEST = 2;

    private Button tinButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_push_notification_settings, container, false);
        this.tinButton = view.findViewById(R.id.tin_button);
        this.tinButton.setOnClickListener(new ToolbarActionClickListener(this, 5));
        return view;
    }

    public void onTINAccountSelected(int requestCode, TINAccount account) {
        if (requestCode == TIN_CHOICE_REQUEST) {
            AppData.getInstance().tinAccounts.selectedForPushNotification = account;
            // The button's text starts from the layout, and only this call changes it.
            this.tinButton.setText(account.name);
        }
    }
}
