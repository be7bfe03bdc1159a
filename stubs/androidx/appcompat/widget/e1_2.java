// Stand-in for a minified lambda group of the app's libraries: `which` picks the body. The only one posted here is
// 3, the end of a search view's opening from its bar: the view shows, is SHOWN, and asks for the keyboard unless
// that was done as the opening started.
package androidx.appcompat.widget;

import android.view.View;

import com.google.android.material.search.SearchView;
import com.google.android.material.search.SearchViewAnimationHelper;

public final class e1_2 implements Runnable {
    private final SearchViewAnimationHelper helper;

    public e1_2(Object target, int which) {
        this.helper = (SearchViewAnimationHelper) target;
    }

    @Override
    public void run() {
        helper.c.setVisibility(View.VISIBLE);
        helper.a.setTransitionState(SearchView.TransitionState.SHOWN);
        if (!helper.a.c()) {
            helper.a.d();
        }
    }
}
