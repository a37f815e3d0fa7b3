package com.solsalor.client.sunshine.flow;

import java.util.List;

public interface StateDescriptor {

    /**
     * Transitions this state allows; the element type is not fixed by this interface.
     */
    List getTransitions();

    /**
     * @return the class of the state to be put into the state machine when an error transition
     * is requested.
     */
    Class getErrorStateClass();

    /**
     * @return the descriptor of a state with no transitions of its own
     */
    static StateDescriptor getDefault() {
        return new BaseStateDescriptor() {
            @Override
            public List getTransitions() {
                return java.util.Collections.emptyList();
            }
        };
    }
}
