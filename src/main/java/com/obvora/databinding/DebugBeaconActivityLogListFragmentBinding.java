/*
 * Inflates the beacon log list layout and holds its root LinearLayout, the list, its
 * swipe-to-refresh wrapper and the buttons for all, error and success logs. Each view is looked up
 * once in the constructor and cast, so a view of another type under one of these ids throws when
 * the binding is made.
 */
package com.obvora.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.banking.support.Lookups;

import com.obvora.R;

/**
 * The views of debug_beacon_activity_log_list_fragment.
 */
public final class DebugBeaconActivityLogListFragmentBinding {
    private final LinearLayout rootView;
    public final RecyclerView adbfRecyclerView;
    public final SwipeRefreshLayout adbfSwipeRefresh;
    public final Button btnAllLogs;
    public final Button btnErrorLogs;
    public final Button btnSuccessLogs;

    private DebugBeaconActivityLogListFragmentBinding(View root) {
        this.rootView = (LinearLayout) root;
        this.adbfRecyclerView = (RecyclerView) Lookups.findViewById(R.id.adbf_recycler_view, root);
        this.adbfSwipeRefresh = (SwipeRefreshLayout) Lookups.findViewById(R.id.adbf_swipe_refresh, root);
        this.btnAllLogs = (Button) Lookups.findViewById(R.id.btn_all_logs, root);
        this.btnErrorLogs = (Button) Lookups.findViewById(R.id.btn_error_logs, root);
        this.btnSuccessLogs = (Button) Lookups.findViewById(R.id.btn_success_logs, root);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static DebugBeaconActivityLogListFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The inflater never attaches the root, though parent still supplies its layout params. A
        // true attachToParent adds the root to parent afterwards, so parent must not be null then.
        View root = inflater.inflate(R.layout.debug_beacon_activity_log_list_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new DebugBeaconActivityLogListFragmentBinding(root);
    }
}
