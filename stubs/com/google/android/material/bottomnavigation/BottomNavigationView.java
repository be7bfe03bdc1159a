// Stand-in for com.google.android.material.bottomnavigation.BottomNavigationView (Material, served only as an AAR).
package com.google.android.material.bottomnavigation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.widget.LinearLayout;

public class BottomNavigationView extends LinearLayout {
    // BottomNavigationView.OnNavigationItemSelectedListener.
    public interface b_2 {
        boolean a(MenuItem item);
    }

    public BottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
