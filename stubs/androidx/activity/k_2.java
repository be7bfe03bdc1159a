// Stand-in for a minified lambda group of the app's libraries: `which` picks the body. The only one posted here is
// 9, the search view asking for focus and the keyboard.
package androidx.activity;

import com.google.android.material.search.SearchView;

public final class k_2 implements Runnable {
    private final Object target;

    public k_2(Object target, int which) {
        this.target = target;
    }

    @Override
    public void run() {
        ((SearchView) target).d();
    }
}
