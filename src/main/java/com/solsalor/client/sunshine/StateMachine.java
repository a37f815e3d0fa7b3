package com.solsalor.client.sunshine;

import com.solsalor.shared.sunshine.model.Identifiable;

public interface StateMachine {

    void reset();

    void transition(Identifiable event, Object... args);

    Class getCurrentState();

}
