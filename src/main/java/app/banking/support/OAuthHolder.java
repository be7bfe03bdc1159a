/*
 * Holds one shared listener for OAuth2 token exchange. A failure logs its error type; a success
 * only calls AppSession.getInstance().
 */
package app.banking.support;

import com.banking.apigeeconnectionmodule.api.ApigeeConnection;
import com.banking.apigeeconnectionmodule.api.TokenExchangeListener;

import logging.AppLog;
import session.AppSession;

public final class OAuthHolder {
    public static final OAuthHolder INSTANCE = new OAuthHolder();

    public static final TokenExchangeListener oauthListener = new TokenExchangeListener() {
        @Override
        public final void onFailure(final ApigeeConnection.ErrorType errorType) {
            AppLog.INSTANCE.error("Failure in exchanging for OAuth2 token. %s", errorType.toString());
        }

        @Override
        public final void onSuccess(final String token) {
            // The token argument is not used here.
            AppSession.getInstance();
        }
    };
}
