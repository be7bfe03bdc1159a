/*
 * Holds the FI's per-language login messages and picks one for a language code, falling back to
 * the default locale's message; messages must be set.
 */
package com.banking.bankinglibrary.model.JSON.fiConfiguration;

import java.util.Map;

/**
 * The FI's configuration of the login page.
 */
public final class LoginPageConfiguration {
    private LoginMessageMap loginMessageMap;

    public LoginMessageMap getLoginMessageMap() {
        return this.loginMessageMap;
    }

    /**
     * The login message in each language, keyed by language code.
     */
    public static final class LoginMessageMap {
        private String defaultLocale;
        private Map<String, String> messages;

        public String getStringForDefaultLocale() {
            return this.messages.get(this.defaultLocale);
        }

        /** A language without its own message gets the default one. */
        public String getStringForLocale(String locale) {
            // With {"en": "Welcome", "es": "Bienvenido"} and default "en", "fr" gives "Welcome"; a
            // key mapped to null gives null, not the default.
            return this.messages.containsKey(locale) ? this.messages.get(locale) : getStringForDefaultLocale();
        }
    }
}
