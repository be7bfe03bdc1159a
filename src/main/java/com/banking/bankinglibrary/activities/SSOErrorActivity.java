/*
 * Inflates the screen_back layout and wires its back button to CheckDepositClickListener with code
 * 1, bound to this activity.
 */
package com.banking.bankinglibrary.activities;

import android.app.Activity;
import android.os.Bundle;

import com.banking.bankinglibrary.R;

/**
 * Shown when the bank's site cannot sign the user on; its back button leaves it.
 */
public final class SSOErrorActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_back);
        findViewById(R.id.back_button).setOnClickListener(new CheckDepositClickListener(this, 1));
    }
}
