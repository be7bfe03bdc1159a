// Stand-in for Material Components' SearchViewAnimationHelper (served only as an AAR): the parts of a search view
// that its opening moves, and the end of that opening.
package com.google.android.material.search;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

public final class SearchViewAnimationHelper {
    // The search view, its root view, the toolbar for the bar's menu, its text field and its bar.
    public final SearchView searchView;
    public final View rootView;
    public final Toolbar dummyToolbar;
    public final EditText editText;
    public SearchBar searchBar;

    SearchViewAnimationHelper(SearchView searchView, View rootView, Toolbar dummyToolbar, EditText editText) {
        this.searchView = searchView;
        this.rootView = rootView;
        this.dummyToolbar = dummyToolbar;
        this.editText = editText;
    }

    // The end of an opening from the bar: the view shows, is SHOWN, and asks for the keyboard unless that was done
    // as the opening started.
    public void endShow() {
        // Nothing is animated here: the root turns visible at once, with no expand or fade.
        rootView.setVisibility(View.VISIBLE);
        searchView.setTransitionState(SearchView.TransitionState.SHOWN);
        if (!searchView.isAdjustNothingSoftInputMode()) {
            searchView.requestFocusAndShowKeyboard();
        }
    }

    // An opening without a bar: it starts SHOWING and then ends as the opening from a bar does.
    public void showWithoutBar() {
        searchView.setTransitionState(SearchView.TransitionState.SHOWING);
        endShow();
    }
}
