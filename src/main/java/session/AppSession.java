package session;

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

    public static AppSession getInstance() {
        return instance;
    }

    /**
     * A user counts as logged in once the session has a user and a session id.
     */
    public boolean isLoggedIn() {
        return this.username != null && this.sessionId != null;
    }
}
