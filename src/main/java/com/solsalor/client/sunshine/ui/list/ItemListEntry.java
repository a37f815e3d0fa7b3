package com.solsalor.client.sunshine.ui.list;

import com.solsalor.client.sunshine.ui.action.ItemCommand;

/**
 * One list row and the command a tap on it runs.
 */
public class ItemListEntry {

    private final ItemDisplay display;
    private final ItemCommand command;

    public ItemListEntry(ItemDisplay display, ItemCommand command) {
        this.display = display;
        this.command = command;
    }

    public ItemDisplay getDisplay() {
        return display;
    }

    public ItemCommand getCommand() {
        return command;
    }
}
