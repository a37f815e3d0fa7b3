/*
 * Lists the wrappee lifecycle events and the game start and exit events, each with a string id
 * that getId returns.
 */
package com.solsalor.client.sunshine.event;

import com.solsalor.shared.sunshine.core.Identifiable;

public enum WrappeeEvent implements Identifiable {

    ON_CREATE("wrappeeOnCreate"),
    ON_RESUME("wrappeeOnResume"),
    ON_STOP("wrappeeOnStop"),
    ON_DESTROY("wrappeeOnDestroy"),

    GAME_START("wrappeeGameStart"),

    GAME_EXIT("wrappeeGameExit");

    private String wrappeeName;

    private WrappeeEvent(String wrappeeName) {
        this.wrappeeName = wrappeeName;
    }

    /**
     * Takes the constant name such as GAME_START; passing the id "wrappeeGameStart" instead throws
     * IllegalArgumentException.
     */
    public static WrappeeEvent fromName(String name) {
        return Enum.valueOf(WrappeeEvent.class, name);
    }

    public static WrappeeEvent[] copyValues() {
        return values().clone();
    }

    @Override
    public String getId() {
        return wrappeeName;
    }

}
