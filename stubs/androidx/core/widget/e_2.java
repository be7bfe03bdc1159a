// Stand-in for a minified lambda group of the app's libraries: `which` picks the body. The only one posted here is
// 8, a search view's opening without a bar: it starts SHOWING and then ends as the opening from a bar does.
package androidx.core.widget;

import androidx.appcompat.widget.e1_2;

import com.google.android.material.search.SearchView;
import com.google.android.material.search.SearchViewAnimationHelper;

public final class e_2 implements Runnable {
    private final SearchViewAnimationHelper helper;

    public e_2(Object target, int which) {
        this.helper = (SearchViewAnimationHelper) target;
    }

    @Override
    public void run() {
        helper.a.setTransitionState(SearchView.TransitionState.SHOWING);
        new e1_2(helper, 3).run();
    }
}
