/*
 * Write-only body of a global event log entry that Utils.logGlobalEvent turns into JSON with Gson,
 * so each field name becomes a JSON key. Gson leaves out null fields by default, while success is
 * always written and is false unless set.
 */
package com.banking.bankinglibrary.model.request.beans;

/**
 * An event for the bank's global event log.
 */
public final class GlobalLogInfoObj {
    /**
     * Fields are set one by one, and nothing here checks that a required one was set.
     */
    private String eventId;
    private String action;
    private String featureName;
    private boolean success;
    private String locale;
    private String url;
    private String linkName;
    private String landingPage;
    private String message;

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setFeatureName(String featureName) {
        this.featureName = featureName;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setLinkName(String linkName) {
        this.linkName = linkName;
    }

    public void setLandingPage(String landingPage) {
        this.landingPage = landingPage;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
