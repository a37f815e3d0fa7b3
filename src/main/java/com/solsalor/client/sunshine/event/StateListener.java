package com.solsalor.client.sunshine.event;

import com.solsalor.client.sunshine.StateController;
import com.solsalor.shared.sunshine.core.Identifiable;

public interface StateListener {

    /**
     * Shared instance that ignores every call, for places that need a listener where nothing
     * should react.
     */
    StateListener NO_OP = new NoOpListener();

    void onReset();

    /**
     * Receives the controller of the flow that has just become active.
     *
     * @param command the state controller now in charge
     */
    void onCommand(StateController command);

    /**
     * Notifies the currently active flow of an event.
     *
     * @param event  the event to be notified
     * @param params the parameters of the event
     */
    void onEvent(Identifiable event, Object... params);

    Class getStateClass();

}
