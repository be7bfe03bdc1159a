/*
 * Holds analytics parameter texts, and format fills a pattern's %s slots in order through
 * String.format.
 */
package com.banking.bankinglibrary.analytics;

/**
 * Parameters the app records: a name, or a pattern for a value.
 */
public enum IfsAppParameter {
    DESTINATION("Destination"),
    DESTINATION_SSO_VALUE("SSO - %s - %s"),
    DESTINATION_SSO_NOT_AVAILABLE("SSO Not Available - %s");

    private final String value;

    IfsAppParameter(String value) {
        this.value = value;
    }

    public String getValue() {
        return this.value;
    }

    public String format(Object... args) {
        // DESTINATION_SSO_VALUE with ("A", "B") gives "SSO - A - B"; a missing argument makes
        // String.format throw.
        return String.format(this.value, args);
    }
}
