/*
 * Describes one navigation entry, parsed or built in code, and resolves its display label by
 * falling back to the configured navigation.
 */
package com.banking.bankinglibrary.model.JSON.navigation.item;

import com.banking.bankinglibrary.navigation.NavigationManager;

/**
 * An entry of the app's navigation, configured or built in code.
 */
public final class Item {
    /** The id of the entry above this one; "0" is the top. */
    private String parentId;
    private String id;
    private String label;
    private Type type;

    /**
     * Leaves label null, so fetchLabel looks the id up in the configured navigation.
     */
    public Item(String parentId, String id, Type type) {
        this.parentId = parentId;
        this.id = id;
        this.type = type;
    }

    public String getId() {
        return this.id;
    }

    /**
     * Items built in code have no label of their own: they take the configured item's, else the id.
     */
    public String fetchLabel() {
        if (this.label != null) {
            return this.label;
        }
        final Item configured = NavigationManager.findItem(this.id);
        // For id "rdc" with a configured label "Deposit" this gives "Deposit"; with no configured
        // item or no configured label it gives "rdc".
        return configured != null && configured.label != null ? configured.label : this.id;
    }

    /** A screen of the app, or a page of the bank's site that the app signs the user on to. */
    public enum Type { NATIVE, SSO }
}
