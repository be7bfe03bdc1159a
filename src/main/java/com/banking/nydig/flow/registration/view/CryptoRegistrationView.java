/*
 * Inflates the registration layout into itself and gives its decline button a
 * ToolbarActionClickListener for this view and 7. The prompt texts live in widgetModel, and the
 * prompt is shown through controllerListener, which the flow may replace.
 */
package com.banking.nydig.flow.registration.view;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.banking.bankinglibrary.activities.ToolbarActionClickListener;

import ui.bindings.CryptoRegistrationBinding;

/**
 * The crypto registration form; declining asks the user to confirm in the prompt its model words.
 */
public final class CryptoRegistrationView extends FrameLayout {
    /** The flow's controller, told what the view asks of it. */
    public interface ControllerListener {
        void showDeclinePrompt(String header, String text, String button);
    }

    /** What the bank's configuration says on the form. */
    public static final class WidgetModel {
        /**
         * The three texts match showDeclinePrompt's header, text and button arguments, in that
         * order.
         */
        public String declinePromptHeader;
        public String declinePromptText;
        public String declinePromptButton;
    }

    /**
     * Public and null until the flow assigns it. The default listener below reads getContext()
     * only when the prompt is shown, and its button has no listener, so pressing it just closes
     * the alert.
     */
    public WidgetModel widgetModel;
    /** Until the flow sets its own, the prompt shows as an alert over the view's window. */
    public ControllerListener controllerListener = (header, text, button) -> new AlertDialog.Builder(getContext())
        .setTitle(header)
        .setMessage(text)
        .setPositiveButton(button, null)
        .show();

    public CryptoRegistrationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        CryptoRegistrationBinding.inflate(LayoutInflater.from(context), this).declineButton
            .setOnClickListener(new ToolbarActionClickListener(this, 7));
    }
}
