/*
 * Holds FI settings that only parsing fills, since there are no setters; unset booleans read
 * false, and unset strings and objects read null.
 */
package com.banking.bankinglibrary.model.JSON.fiConfiguration;

/**
 * What the financial institution configures for the app.
 */
public final class FISpecificConfiguration {
    private boolean locationEnabled;
    /**
     * Utils.usesLoginPageConfiguration reads this flag from the FI configuration file's section.
     */
    private boolean usesLoginPageConfiguration;
    private String messageOfTheDay;
    private MobileRegistration mobileRegistration;

    /** Whether the login screen offers the locations button. */
    public boolean isLocationEnabled() {
        return this.locationEnabled;
    }

    /** Whether the login messages come from LoginPageConfiguration rather than messageOfTheDay. */
    public boolean usesLoginPageConfiguration() {
        return this.usesLoginPageConfiguration;
    }

    public String getMessageOfTheDay() {
        return this.messageOfTheDay;
    }

    public MobileRegistration getMobileRegistration() {
        return this.mobileRegistration;
    }

    /**
     * Where new users sign up; an empty url offers no sign-up.
     */
    public static final class MobileRegistration {
        /**
         * Null when the configuration has no url; getUrl does not tell null apart from empty.
         */
        private String url;

        public String getUrl() {
            return this.url;
        }
    }
}
