// Stand-in for Room's RoomTrackingLiveData: a LiveData whose value is its query's result, computed when it gets an
// active observer and again whenever one of the tables it reads is written.
package androidx.room;

import androidx.lifecycle.LiveData;

import java.util.Locale;
import java.util.Set;
import java.util.concurrent.Callable;

public class RoomTrackingLiveData<T> extends LiveData<T> {
    private final InvalidationTracker tracker;
    private final String[] tables;
    private final Callable<T> computeFunction;

    RoomTrackingLiveData(InvalidationTracker tracker, String[] tables, Callable<T> computeFunction) {
        this.tracker = tracker;
        this.tables = tables;
        this.computeFunction = computeFunction;
    }

    @Override
    protected void onActive() {
        tracker.add(this);
        refresh();
    }

    @Override
    protected void onInactive() {
        tracker.remove(this);
    }

    boolean reads(Set<String> writtenTables) {
        for (String table : tables) {
            if (writtenTables.contains(table.toLowerCase(Locale.US))) {
                return true;
            }
        }
        return false;
    }

    void refresh() {
        try {
            // Computed and set on the calling thread here; Room computes on its query executor and
            // posts the value.
            setValue(computeFunction.call());
        } catch (Exception e) {
            throw new RuntimeException("Exception while computing database live data.", e);
        }
    }
}
