/*
 * Holds the user's quick links, each tying a token to the page id it opens and to a link name,
 * plus the message shown for an expired link.
 */
package com.banking.bankinglibrary.model.JSON.userConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * The quick links configured for the user: each token names the page its link opens.
 */
public final class QuickLinksConfiguration {
    /**
     * Starts as an empty list rather than null.
     */
    private List<QuickLink> tokens = new ArrayList<>();
    private String expiredLinkErrorMessage;

    /**
     * Returns the held list itself, not a copy.
     */
    public List<QuickLink> getTokens() {
        return this.tokens;
    }

    public String getExpiredLinkErrorMessage() {
        return this.expiredLinkErrorMessage;
    }

    public static final class QuickLink {
        private String token;
        private String pageId;
        private String linkName;

        public String getToken() {
            return this.token;
        }

        public String getPageId() {
            return this.pageId;
        }

        public String getLinkName() {
            return this.linkName;
        }
    }
}
