// Stand-in for Material Components' ToolbarUtils (served only as an AAR), under its minified name.
package com.google.android.material.internal;

import android.view.ViewGroup;
import android.widget.ActionMenuView;

import androidx.appcompat.widget.Toolbar;

public final class t_2 {
    // The toolbar's menu view, or null before it has a menu.
    public static ViewGroup a(Toolbar toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ActionMenuView) {
                return (ViewGroup) toolbar.getChildAt(i);
            }
        }
        return null;
    }
}
