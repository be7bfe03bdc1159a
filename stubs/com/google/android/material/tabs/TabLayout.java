// Stand-in for com.google.android.material.tabs.TabLayout (Material, served only as an AAR): an inflatable row
// that holds its tabs side by side, each shown as its text.
package com.google.android.material.tabs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tabs cannot be selected here: no indicator, no selected tab and no selection listeners, unlike
 * Material's TabLayout.
 */
public class TabLayout extends LinearLayout {
    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Tab newTab() {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        return new Tab(view);
    }

    public void addTab(Tab tab) {
        addView(tab.view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    // One tab, whose text its view shows.
    public static final class Tab {
        final TextView view;

        Tab(TextView view) {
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
