/*
 * Sets AppSession's landingPage to null when run; LandingPageCallback is the counterpart that sets
 * it.
 */
package app.banking.support;

import session.AppSession;

/**
 * Run when a link's session fails: the session lands on the app's default page.
 */
public final class ErrorRedirectCallback implements Runnable {
    @Override
    public void run() {
        AppSession.getInstance().landingPage = null;
    }
}
