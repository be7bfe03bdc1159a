package com.banking.bankinglibrary.model.JSON.navigation.item;

/**
 * An entry of the app's navigation.
 */
public final class Item {
    private String id;
    private String label;

    public String getId() {
        return this.id;
    }

    public String fetchLabel() {
        return this.label;
    }
}
