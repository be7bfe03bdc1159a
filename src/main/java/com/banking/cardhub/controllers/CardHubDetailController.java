/*
 * Shows the back-button layout and hands that button's clicks to a CheckDepositClickListener given
 * this activity and 5.
 */
package com.banking.cardhub.controllers;

import android.app.Activity;
import android.os.Bundle;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.CheckDepositClickListener;

/**
 * A card's detail screen in the card hub; its back button leaves it.
 */
public final class CardHubDetailController extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_back);
        findViewById(R.id.back_button).setOnClickListener(new CheckDepositClickListener(this, 5));
    }
}
