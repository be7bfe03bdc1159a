/*
 * A plain TextView subtype whose two-argument constructor lets layouts inflate it; it adds nothing
 * else.
 */
package com.banking.core.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The app's message with an icon beside it: the layout gives the icon as the text's start drawable.
 */
public final class IconMessageView extends TextView {
    public IconMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
