/*
 * Holds the parsed navigation items, plus an id index that postConvert builds and find reads.
 */
package com.banking.bankinglibrary.model.JSON.navigation;

import com.banking.bankinglibrary.model.JSON.PostConversionAdapterFactory;
import com.banking.bankinglibrary.model.JSON.navigation.item.Item;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's navigation as configured for the user: its items, found by id.
 */
public final class Navigation implements PostConversionAdapterFactory.PostConversion {
    private List<Item> items = new ArrayList<>();
    /**
     * Transient, so Gson neither reads nor writes it; it starts empty, and find returns null until
     * postConvert fills it.
     */
    private final transient Map<String, Item> itemsById = new HashMap<>();

    /** Indexes the parsed items by id. */
    @Override
    public void postConvert() {
        for (Item item : this.items) {
            // A duplicate id keeps the later item.
            this.itemsById.put(item.getId(), item);
        }
    }

    /** The item with the id, or null. */
    public Item find(String id) {
        return this.itemsById.get(id);
    }
}
