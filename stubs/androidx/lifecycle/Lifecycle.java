// Stand-in for androidx.lifecycle's Lifecycle and LifecycleRegistry in one: the owner moves the state, and each
// change is told to the observers (LiveData uses it to start and stop delivering values).
package androidx.lifecycle;

import java.util.ArrayList;
import java.util.List;

public final class Lifecycle {
    public enum State {
        DESTROYED, INITIALIZED, CREATED, STARTED, RESUMED;

        public boolean isAtLeast(State state) {
            return compareTo(state) >= 0;
        }
    }

    private final List<Runnable> observers = new ArrayList<>();
    private State state = State.INITIALIZED;

    public State getCurrentState() {
        return state;
    }

    public void setCurrentState(State state) {
        if (this.state == state) {
            return;
        }
        this.state = state;
        for (Runnable observer : new ArrayList<>(observers)) {
            observer.run();
        }
        if (state == State.DESTROYED) {
            observers.clear();
        }
    }

    public void addObserver(Runnable observer) {
        // The observer is not called on adding; the library's registry brings a new observer up to
        // the current state at once.
        observers.add(observer);
    }

    public void removeObserver(Runnable observer) {
        observers.remove(observer);
    }
}
