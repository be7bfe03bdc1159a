// Stand-in for Material Components' SearchView (served only as an AAR): a search screen opened from its search bar,
// with the members the app's code calls. Its own views are a toolbar for the bar's menu and a text field.
package com.google.android.material.search;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.banking.bankinglibrary.activities.ToolbarActionClickListener;

public class SearchView extends FrameLayout {
    public enum TransitionState { HIDING, HIDDEN, SHOWING, SHOWN }

    // The current state, the opening's helper, and whether the bar's menu items show when open.
    public TransitionState currentTransitionState = TransitionState.HIDDEN;
    public final SearchViewAnimationHelper animationHelper;
    public boolean animatedMenuItems = true;

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        Toolbar toolbar = new Toolbar(context, null);
        EditText editText = new EditText(context);
        root.addView(toolbar);
        root.addView(editText);
        addView(root);
        animationHelper = new SearchViewAnimationHelper(this, root, toolbar, editText);
    }

    // A click on the bar opens this view (the opening is ToolbarActionClickListener's search branch).
    public void setupWithSearchBar(SearchBar searchBar) {
        animationHelper.searchBar = searchBar;
        searchBar.setOnClickListener(new ToolbarActionClickListener(this, 8));
    }

    // Whether the window leaves its layout alone for the keyboard (adjustNothing); the keyboard is then asked for
    // as the opening starts rather than when it ends.
    public boolean isAdjustNothingSoftInputMode() {
        return getContext() instanceof Activity && (((Activity) getContext()).getWindow().getAttributes().softInputMode
            & WindowManager.LayoutParams.SOFT_INPUT_MASK_ADJUST) == WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING;
    }

    // Focuses the text field and shows the keyboard for it.
    public void requestFocusAndShowKeyboard() {
        animationHelper.editText.requestFocus();
        ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(animationHelper.editText, 0);
    }

    /**
     * Only records the state; the real view also sets accessibility modality at SHOWN and HIDDEN
     * and tells its transition listeners.
     */
    public void setTransitionState(TransitionState state) {
        currentTransitionState = state;
    }

    // While modal, the views beside this one are hidden from accessibility services.
    public void setModalForAccessibility(boolean modal) {
        ViewGroup parent = (ViewGroup) getParent();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View sibling = parent.getChildAt(i);
            if (sibling != this) {
                // Siblings are reset to AUTO rather than to the value they had, which the real
                // view saves and restores.
                sibling.setImportantForAccessibility(modal
                    ? IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS : IMPORTANT_FOR_ACCESSIBILITY_AUTO);
            }
        }
    }
}
