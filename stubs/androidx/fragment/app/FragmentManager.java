// Stand-in for androidx.fragment.app.FragmentManager: the fragments of one activity, each kept at the activity's
// lifecycle state from the moment it is added until it is removed.
package androidx.fragment.app;

import androidx.lifecycle.Lifecycle;

import java.util.ArrayList;
import java.util.List;

public class FragmentManager {
    private final FragmentActivity host;
    private final List<Fragment> fragments = new ArrayList<>();

    FragmentManager(FragmentActivity host) {
        this.host = host;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    /**
     * The first-added match wins here; the library searches the newest first.
     */
    public Fragment findFragmentByTag(String tag) {
        for (Fragment fragment : fragments) {
            if (tag != null && tag.equals(fragment.tag)) {
                return fragment;
            }
        }
        return null;
    }

    public Fragment findFragmentById(int id) {
        for (Fragment fragment : fragments) {
            if (fragment.containerId == id) {
                return fragment;
            }
        }
        return null;
    }

    void add(Fragment fragment, int containerId, String tag) {
        fragment.host = host;
        fragment.manager = this;
        fragment.containerId = containerId;
        fragment.tag = tag;
        // The same fragment added twice is listed twice here; the library throws an
        // IllegalStateException.
        fragments.add(fragment);
        fragment.moveTo(host.getLifecycle().getCurrentState());
    }

    void remove(Fragment fragment) {
        if (fragments.remove(fragment)) {
            fragment.moveTo(Lifecycle.State.DESTROYED);
        }
    }

    void dispatch(Lifecycle.State state) {
        for (Fragment fragment : new ArrayList<>(fragments)) {
            fragment.moveTo(state);
        }
        if (state == Lifecycle.State.DESTROYED) {
            fragments.clear();
        }
    }
}
