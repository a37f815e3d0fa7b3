/*
 * Defines the info screen's single event, CLOSE, which reports "CloseInfoEvent" as its id.
 */
package com.solsalor.plugin.burger.menu.info.transition.event;

import com.solsalor.shared.sunshine.core.Identifiable;

public enum InfoScreenEvent implements Identifiable {
    CLOSE("CloseInfoEvent");

    /**
     * Matches the constant name, such as "CLOSE", not the id; any other name throws
     * IllegalArgumentException.
     */
    public static InfoScreenEvent fromName(final String name) {
        return Enum.valueOf(InfoScreenEvent.class, name);
    }

    public static InfoScreenEvent[] allValues() {
        return values().clone();
    }

    private final String eventId;

    InfoScreenEvent(String eventId) {
        this.eventId = eventId;
    }

    @Override
    public String getId() {
        return this.eventId;
    }
}
