// Stand-in for Material Components' SearchViewAnimationHelper (served only as an AAR): the parts of a search view
// that its opening moves, under their minified names.
package com.google.android.material.search;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

public final class SearchViewAnimationHelper {
    // The search view (a), its root view (c), the toolbar for the bar's menu (g), its text field (i) and its bar (m).
    public final SearchView a;
    public final View c;
    public final Toolbar g;
    public final EditText i;
    public SearchBar m;

    SearchViewAnimationHelper(SearchView a, View c, Toolbar g, EditText i) {
        this.a = a;
        this.c = c;
        this.g = g;
        this.i = i;
    }
}
