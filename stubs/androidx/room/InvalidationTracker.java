// Stand-in for Room's InvalidationTracker: keeps the tables written since the last refresh and re-runs the live
// query results that read one of them.
package androidx.room;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.Callable;

public class InvalidationTracker {
    private final Set<String> written = new HashSet<>();
    private final List<RoomTrackingLiveData<?>> active = new ArrayList<>();

    /**
     * A live result of computeFunction over the named tables. Every query runs on the calling thread, so the
     * transaction executor that Room picks for inTransaction has no counterpart here.
     */
    public <T> RoomTrackingLiveData<T> createLiveData(String[] tableNames, boolean inTransaction, Callable<T> computeFunction) {
        // Table names are not checked here; the library throws an IllegalArgumentException for a
        // name with no table.
        return new RoomTrackingLiveData<>(this, tableNames, computeFunction);
    }

    void add(RoomTrackingLiveData<?> liveData) {
        active.add(liveData);
    }

    void remove(RoomTrackingLiveData<?> liveData) {
        active.remove(liveData);
    }

    void tableWritten(String table) {
        written.add(table.toLowerCase(Locale.US));
    }

    void refresh() {
        if (written.isEmpty()) {
            return;
        }
        Set<String> tables = new HashSet<>(written);
        written.clear();
        for (RoomTrackingLiveData<?> liveData : new ArrayList<>(active)) {
            if (liveData.reads(tables)) {
                liveData.refresh();
            }
        }
    }
}
