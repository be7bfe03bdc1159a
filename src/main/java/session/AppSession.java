/*
 * Process-wide mutable singleton, created when the class loads; callers read and write its public
 * fields directly through getInstance.
 */
package session;

import java.util.HashMap;
import java.util.Map;

/**
 * The session of the user signing in, one per process.
 */
public final class AppSession {
    private static final AppSession instance = new AppSession();

    public String guid;
    public String username;
    public String password;
    public String sessionId;
    public boolean lastLoginWasBma;
    /** The page to open once the user has signed in; null for the default one. */
    public String landingPage;
    /** The data the session has loaded, by the class name of its container. */
    public final Map<String, Object> dataContainers = new HashMap<>();

    public static AppSession getInstance() {
        return instance;
    }

    /**
     * A user counts as logged in once the session has a user and a session id.
     */
    public boolean isLoggedIn() {
        // guid and password play no part in this check.
        return this.username != null && this.sessionId != null;
    }

    public Object getDataContainer(String className) {
        // Keyed by class name, as with Class.getName() in the test. Returns null when absent, and
        // the caller casts the result.
        return this.dataContainers.get(className);
    }
}
