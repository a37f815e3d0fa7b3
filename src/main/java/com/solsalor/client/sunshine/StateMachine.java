/*
 * Contract for a flow engine that reruns, advances on events and reports its current state.
 */
package com.solsalor.client.sunshine;

import com.solsalor.shared.sunshine.core.Identifiable;

public interface StateMachine {

    void reset();

    void transition(Identifiable event, Object... args);

    Class getCurrentState();

}
