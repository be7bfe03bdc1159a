// Stand-in for the Glia SDK's screen-sharing request: an operator's request to see the visitor's screen, pending
// until the visitor accepts it; the request records its acceptance.
package screensharing;

public final class ScreenSharingRequest {
    private static ScreenSharingRequest pending;
    private boolean accepted;

    // An operator asks to see the screen; the request waits for the visitor.
    public static synchronized ScreenSharingRequest fromOperator() {
        pending = new ScreenSharingRequest();
        return pending;
    }

    public static synchronized ScreenSharingRequest getPending() {
        return pending;
    }

    public void accept() {
        synchronized (ScreenSharingRequest.class) {
            accepted = true;
            if (pending == this) {
                pending = null;
            }
        }
    }

    public boolean isAccepted() {
        return accepted;
    }
}
