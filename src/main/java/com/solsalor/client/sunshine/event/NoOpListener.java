/*
 * Listener that ignores resets, commands and events; StateListener.NO_OP holds a shared instance
 * of it.
 */
package com.solsalor.client.sunshine.event;

import com.solsalor.client.sunshine.StateController;
import com.solsalor.shared.sunshine.core.Identifiable;

final class NoOpListener implements StateListener {

    @Override
    public void onCommand(StateController stateController) {
        // noop
    }

    @Override
    public void onEvent(Identifiable event, Object... args) {
        // noop
    }

    @Override
    public void onReset() {
        // noop
    }

    /**
     * Reports InjectingFlowHandler as its state class, the only method here that gives back a
     * value.
     */
    @Override
    public Class getStateClass() {
        return InjectingFlowHandler.class;
    }
}
