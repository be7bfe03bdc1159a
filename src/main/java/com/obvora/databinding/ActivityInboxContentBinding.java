/*
 * Inflates the inbox layout and holds its root scroll view and the inbox_list layout that rows are
 * added to. The casts require the layout's root to be a ScrollView.
 */
package com.obvora.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import app.banking.support.Lookups;

import com.obvora.R;

/**
 * The views of activity_inbox_content.
 */
public final class ActivityInboxContentBinding {
    private final ScrollView rootView;
    public final LinearLayout inboxList;

    private ActivityInboxContentBinding(View root) {
        this.rootView = (ScrollView) root;
        this.inboxList = (LinearLayout) Lookups.findViewById(R.id.inbox_list, root);
    }

    public ScrollView getRoot() {
        return rootView;
    }

    public static ActivityInboxContentBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The parent only supplies layout params here. The root is added below instead, and a true
        // attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_inbox_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ActivityInboxContentBinding(root);
    }
}
