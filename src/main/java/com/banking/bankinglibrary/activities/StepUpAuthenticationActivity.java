/*
 * Builds the step-up screen from activity_step_up. Logout goes to DialogActionClickListener with
 * code 0, back goes to ToolbarActionClickListener with code 0, and an InputFieldFragment fills
 * input_container.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.InputFieldFragment;
import com.banking.bankinglibrary.controller.IFSActivityController;

/**
 * Asks a signed-in user to confirm who they are before a sensitive action; the user may log out instead.
 */
public final class StepUpAuthenticationActivity extends IFSActivityController {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_step_up);
        findViewById(R.id.logout_button).setOnClickListener(new DialogActionClickListener(this, 0));
        findViewById(R.id.back_button).setOnClickListener(new ToolbarActionClickListener(this, 0));
        // The field the user confirms who they are in.
        getSupportFragmentManager().beginTransaction().add(R.id.input_container, new InputFieldFragment()).commit();
    }

    /**
     * Logging out leaves the step-up unfinished, so the screen that asked for it is told it was cancelled.
     */
    public void prepareForLogout() {
        // Only sets the result; it neither finishes the activity nor logs out. A result set after
        // the activity finishes no longer reaches the screen that started it, so this has to run
        // first.
        setResult(RESULT_CANCELED);
    }
}
