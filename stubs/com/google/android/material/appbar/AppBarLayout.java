// Stand-in for com.google.android.material.appbar.AppBarLayout (Material, served only as an AAR): a vertical
// container for the app bar's rows, as the real one is.
package com.google.android.material.appbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * No scroll behaviour or offset listeners here.
 */
public class AppBarLayout extends LinearLayout {
    public AppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
