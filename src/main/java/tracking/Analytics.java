/*
 * Static state: setSessionId overwrites one session id, and trackState and trackEvent append to
 * one shared list. States and events therefore keep their relative call order. The test reads the
 * list's last element to check what was tracked.
 */
package tracking;

import com.banking.bankinglibrary.analytics.IfsAppEvent;
import com.banking.bankinglibrary.analytics.IfsAppState;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's one analytics facade. It keeps what it is given.
 */
public final class Analytics {
    /** The session that tracked events belong to. */
    public static String sessionId;
    /** What was tracked, in order. */
    public static final List<Object> tracked = new ArrayList<>();

    public static void setSessionId(String sessionId) {
        Analytics.sessionId = sessionId;
    }

    public static void trackState(IfsAppState state) {
        tracked.add(state);
    }

    public static void trackEvent(IfsAppEvent event) {
        tracked.add(event);
    }
}
