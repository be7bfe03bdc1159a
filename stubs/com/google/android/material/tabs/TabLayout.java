// Stand-in for com.google.android.material.tabs.TabLayout (Material, served only as an AAR): an inflatable row
// that holds its tabs side by side, each shown as its text.
package com.google.android.material.tabs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TabLayout extends LinearLayout {
    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public g_2 newTab() {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        return new g_2(view);
    }

    public void addTab(g_2 tab) {
        addView(tab.view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    // Stand-in for TabLayout.Tab: one tab, whose text its view shows.
    public static final class g_2 {
        final TextView view;

        g_2(TextView view) {
            this.view = view;
        }

        public CharSequence getText() {
            return view.getText();
        }

        public void setText(CharSequence text) {
            view.setText(text);
        }
    }
}
