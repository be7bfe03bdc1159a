// Stand-in for com.google.android.material.bottomnavigation.BottomNavigationView (Material, served only as an AAR):
// a row with a button per item of its menu; a click goes to the listener, and the item it accepts is selected.
package com.google.android.material.bottomnavigation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupMenu;

public class BottomNavigationView extends LinearLayout {
    public interface OnNavigationItemSelectedListener {
        boolean onNavigationItemSelected(MenuItem item);
    }

    // Android's own menu, which a PopupMenu makes.
    private final Menu menu;
    private OnNavigationItemSelectedListener listener;

    public BottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        menu = new PopupMenu(context, this).getMenu();
    }

    public void inflateMenu(int resId) {
        new MenuInflater(getContext()).inflate(resId, menu);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            // Title-only buttons, no icons; none starts selected, unlike the Material view's first
            // item.
            Button button = new Button(getContext());
            button.setText(item.getTitle());
            button.setOnClickListener(clicked -> {
                // Without a listener nothing is selected here; the Material view selects the item
                // anyway.
                if (listener != null && listener.onNavigationItemSelected(item)) {
                    for (int j = 0; j < getChildCount(); j++) {
                        getChildAt(j).setSelected(getChildAt(j) == clicked);
                    }
                }
            });
            addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    public void setOnNavigationItemSelectedListener(OnNavigationItemSelectedListener listener) {
        this.listener = listener;
    }
}
