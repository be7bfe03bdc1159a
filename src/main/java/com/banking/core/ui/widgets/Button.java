/*
 * Adds no behaviour; the two-argument constructor is the one the layout inflater calls.
 */
package com.banking.core.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's own button, inflated from the crypto layouts; it behaves as Android's button.
 */
public final class Button extends android.widget.Button {
    public Button(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
