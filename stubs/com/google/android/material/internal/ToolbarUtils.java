// Stand-in for Material Components' ToolbarUtils (served only as an AAR).
package com.google.android.material.internal;

import android.view.ViewGroup;
import android.widget.ActionMenuView;

import androidx.appcompat.widget.Toolbar;

public final class ToolbarUtils {
    // The toolbar's menu view, or null before it has a menu.
    public static ViewGroup getActionMenuView(Toolbar toolbar) {
        // Matches android.widget.ActionMenuView, not appcompat's, which Material's version looks
        // for.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ActionMenuView) {
                return (ViewGroup) toolbar.getChildAt(i);
            }
        }
        return null;
    }
}
