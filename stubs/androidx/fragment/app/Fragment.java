// Stand-in for androidx.fragment.app.Fragment: a part of an activity's screen whose view is created into its
// container and which is started, resumed, paused and destroyed with the activity that holds it.
package androidx.fragment.app;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

public class Fragment implements LifecycleOwner, ViewModelStoreOwner {
    FragmentActivity host;
    FragmentManager manager;
    int containerId;
    String tag;
    private final Lifecycle lifecycle = new Lifecycle();
    private final ViewModelStore viewModelStore = new ViewModelStore();
    private View view;
    private LifecycleOwner viewLifecycleOwner;

    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroyView() {
    }

    public final FragmentActivity getActivity() {
        return host;
    }

    public final FragmentActivity requireActivity() {
        if (host == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        }
        return host;
    }

    public Context getContext() {
        return host;
    }

    public final Context requireContext() {
        return requireActivity();
    }

    public final String getString(int resId) {
        return requireContext().getString(resId);
    }

    public final View getView() {
        return view;
    }

    public final boolean isAdded() {
        return host != null;
    }

    public final FragmentManager getParentFragmentManager() {
        if (manager == null) {
            throw new IllegalStateException("Fragment " + this + " not associated with a fragment manager.");
        }
        return manager;
    }

    public LifecycleOwner getViewLifecycleOwner() {
        if (viewLifecycleOwner == null) {
            throw new IllegalStateException("Can't access the Fragment View's LifecycleOwner when getView() is null");
        }
        return viewLifecycleOwner;
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    @Override
    public ViewModelStore getViewModelStore() {
        return viewModelStore;
    }

    // Steps this fragment up or down, one state at a time, to the given state.
    final void moveTo(Lifecycle.State target) {
        if (lifecycle.getCurrentState() == Lifecycle.State.INITIALIZED && target.isAtLeast(Lifecycle.State.CREATED)) {
            // Callbacks here always get a null Bundle, whereas the library passes saved state when
            // a fragment is recreated.
            onCreate(null);
            lifecycle.setCurrentState(Lifecycle.State.CREATED);
            createView();
        }
        if (lifecycle.getCurrentState() == Lifecycle.State.CREATED && target.isAtLeast(Lifecycle.State.STARTED)) {
            onStart();
            setState(Lifecycle.State.STARTED);
            started();
        }
        if (lifecycle.getCurrentState() == Lifecycle.State.STARTED && target == Lifecycle.State.RESUMED) {
            onResume();
            setState(Lifecycle.State.RESUMED);
        }
        // Going down calls onPause, but this stub has no onStop, onDestroy or onDetach, which the
        // library's Fragment also calls.
        if (lifecycle.getCurrentState() == Lifecycle.State.RESUMED && target != Lifecycle.State.RESUMED) {
            onPause();
            setState(Lifecycle.State.STARTED);
        }
        if (lifecycle.getCurrentState() == Lifecycle.State.STARTED && !target.isAtLeast(Lifecycle.State.STARTED)) {
            stopped();
            setState(Lifecycle.State.CREATED);
        }
        if (lifecycle.getCurrentState() == Lifecycle.State.CREATED && target == Lifecycle.State.DESTROYED) {
            destroyView();
            lifecycle.setCurrentState(Lifecycle.State.DESTROYED);
            viewModelStore.clear();
            host = null;
        }
    }

    void createView() {
        ViewGroup container = containerId == 0 ? null : (ViewGroup) host.findViewById(containerId);
        Lifecycle viewLifecycle = new Lifecycle();
        viewLifecycleOwner = () -> viewLifecycle;
        // The activity's inflater is used as is, whereas the library gives each fragment its own
        // through onGetLayoutInflater.
        view = onCreateView(host.getLayoutInflater(), container, null);
        if (view == null) {
            viewLifecycleOwner = null;
            return;
        }
        if (container != null) {
            container.addView(view);
        }
        viewLifecycle.setCurrentState(Lifecycle.State.CREATED);
        onViewCreated(view, null);
    }

    void started() {
    }

    void stopped() {
    }

    void viewDestroyed() {
    }

    private void destroyView() {
        viewDestroyed();
        if (view == null) {
            return;
        }
        viewLifecycleOwner.getLifecycle().setCurrentState(Lifecycle.State.DESTROYED);
        onDestroyView();
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view = null;
        viewLifecycleOwner = null;
    }

    private void setState(Lifecycle.State state) {
        lifecycle.setCurrentState(state);
        if (viewLifecycleOwner != null) {
            viewLifecycleOwner.getLifecycle().setCurrentState(state);
        }
    }
}
