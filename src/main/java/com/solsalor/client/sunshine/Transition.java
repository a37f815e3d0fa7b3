package com.solsalor.client.sunshine;

import com.solsalor.shared.sunshine.core.Identifiable;

/**
 * One row of a flow's table: in state {@code start}, the event with this id leads to the target
 * state. The first row's start is the flow's first state.
 */
public class Transition {

    public final Class start;

    private final String event;

    private final Class target;

    public Transition(Class start, String event, Class target) {
        this.start = start;
        this.event = event;
        this.target = target;
    }

    public Transition(Class start, Identifiable event, Class target) {
        this(start, event.getId(), target);
    }

    public Class getSource() {
        return start;
    }

    public String getEvent() {
        return event;
    }

    public Class getTarget() {
        return target;
    }
}
