// Stand-in for androidx.lifecycle.LiveData: holds a value and hands each new one to the observers whose owner is
// started (observeForever ones always), an owner that starts later gets the latest value, and a destroyed owner's
// observer is removed.
package androidx.lifecycle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class LiveData<T> {
    private final class Binding {
        final LifecycleOwner owner;
        final Observer<? super T> observer;
        final Runnable onStateChange = this::stateChanged;
        int version = -1;
        boolean active;

        Binding(LifecycleOwner owner, Observer<? super T> observer) {
            this.owner = owner;
            this.observer = observer;
        }

        boolean shouldBeActive() {
            return owner == null || owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
        }

        void stateChanged() {
            if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                removeObserver(observer);
            } else {
                activeStateChanged(shouldBeActive());
            }
        }

        void activeStateChanged(boolean newActive) {
            if (newActive == active) {
                return;
            }
            active = newActive;
            activeCount += active ? 1 : -1;
            if (active && activeCount == 1) {
                onActive();
            } else if (!active && activeCount == 0) {
                onInactive();
            }
            if (active) {
                consider(this);
            }
        }
    }

    private final Map<Observer<? super T>, Binding> observers = new LinkedHashMap<>();
    private int activeCount;
    private int version = -1;
    private T value;

    public void observe(LifecycleOwner owner, Observer<? super T> observer) {
        // An observer already present is ignored here, even under another owner; the library
        // throws an IllegalArgumentException for the same observer with a different owner.
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED || observers.containsKey(observer)) {
            return;
        }
        Binding binding = new Binding(owner, observer);
        observers.put(observer, binding);
        owner.getLifecycle().addObserver(binding.onStateChange);
        binding.activeStateChanged(binding.shouldBeActive());
    }

    public void observeForever(Observer<? super T> observer) {
        // An observer already bound to an owner is ignored here; the library throws in that case.
        if (observers.containsKey(observer)) {
            return;
        }
        Binding binding = new Binding(null, observer);
        observers.put(observer, binding);
        binding.activeStateChanged(true);
    }

    public void removeObserver(Observer<? super T> observer) {
        Binding binding = observers.remove(observer);
        if (binding != null) {
            if (binding.owner != null) {
                binding.owner.getLifecycle().removeObserver(binding.onStateChange);
            }
            binding.activeStateChanged(false);
        }
    }

    public void removeObservers(LifecycleOwner owner) {
        for (Binding binding : new ArrayList<>(observers.values())) {
            if (binding.owner == owner) {
                removeObserver(binding.observer);
            }
        }
    }

    public T getValue() {
        return value;
    }

    /**
     * There is no main-thread check here; the library throws an IllegalStateException when called
     * from another thread.
     */
    protected void setValue(T value) {
        this.value = value;
        version++;
        for (Binding binding : new ArrayList<>(observers.values())) {
            consider(binding);
        }
    }

    protected void onActive() {
    }

    protected void onInactive() {
    }

    private void consider(Binding binding) {
        if (binding.active && version > binding.version && observers.get(binding.observer) == binding) {
            binding.version = version;
            binding.observer.onChanged(value);
        }
    }
}
