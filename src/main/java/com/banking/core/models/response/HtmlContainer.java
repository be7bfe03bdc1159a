/*
 * Holds one HTML string from a response; it is null if never set.
 */
package com.banking.core.models.response;

/**
 * A server response that carries an HTML message.
 */
public final class HtmlContainer {
    private String htmlMessage;

    public String getHtmlMessage() {
        return this.htmlMessage;
    }
}
