package com.solsalor.client.sunshine.ui.action;

/**
 * The objects a list row stands for: the catalogue entry and the store's item.
 */
public class ItemContext {

    private final Object storeItem;
    private final Object item;

    public ItemContext(Object storeItem, Object item) {
        this.storeItem = storeItem;
        this.item = item;
    }

    public Object getStoreItem() {
        return storeItem;
    }

    public Object getItem() {
        return item;
    }
}
