package tracking;

/**
 * The app's one analytics facade. It keeps what it is given.
 */
public final class Analytics {
    /** The session that tracked events belong to. */
    public static String sessionId;

    public static void setSessionId(String sessionId) {
        Analytics.sessionId = sessionId;
    }
}
