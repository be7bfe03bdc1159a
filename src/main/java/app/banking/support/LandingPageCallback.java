/*
 * Writes the stored destination into AppSession's landingPage when run, overwriting any earlier
 * value; ErrorRedirectCallback resets it to null.
 */
package app.banking.support;

import session.AppSession;

/**
 * Makes a link's page the one the session lands on once the user has signed in.
 */
public final class LandingPageCallback implements Runnable {
    private final String destination;

    public LandingPageCallback(String destination) {
        this.destination = destination;
    }

    @Override
    public void run() {
        AppSession.getInstance().landingPage = this.destination;
    }
}
