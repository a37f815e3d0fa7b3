/*
 * Enumerates flow events, each carrying a string id returned by getId; fromName looks constants up
 * by their Java name (for example "CLOSE"), not by that id, and throws for unknown names.
 */
package com.solsalor.plugin.burger.menu.client.flow.events;

import com.solsalor.shared.sunshine.core.Identifiable;

public enum FlowEvent implements Identifiable{

    CLOSE("CloseEvent");

    private final String id;

    private FlowEvent(String id) {
        this.id = id;
    }

    public static FlowEvent fromName(String eventName) {
        return Enum.valueOf(FlowEvent.class, eventName);
    }

    public static FlowEvent[] getAll() {
        return FlowEvent.values().clone();
    }

    @Override
    public String getId() {
        return id;
    }
}
