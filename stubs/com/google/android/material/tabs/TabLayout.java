// Stand-in for com.google.android.material.tabs.TabLayout (Material, served only as an AAR): an inflatable row
// that holds its tabs side by side.
package com.google.android.material.tabs;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class TabLayout extends LinearLayout {
    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
