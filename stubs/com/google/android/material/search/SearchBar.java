// Stand-in for Material Components' SearchBar (served only as an AAR): the bar a search view opens from, with the
// text searched last and the menu the open search view shows (-1 for none).
package com.google.android.material.search;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.Toolbar;

public class SearchBar extends Toolbar {
    /**
     * Plain fields here; the real bar has getText and setText.
     */
    public CharSequence text = "";
    public int menuResId = -1;

    public SearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
