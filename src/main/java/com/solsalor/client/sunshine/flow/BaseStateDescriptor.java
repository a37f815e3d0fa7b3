/*
 * Gives state descriptors ErrorState as their error state class and leaves the transitions to
 * subclasses.
 */
package com.solsalor.client.sunshine.flow;

import com.solsalor.client.sunshine.state.ErrorState;

public abstract class BaseStateDescriptor implements StateDescriptor {

    @Override
    public Class getErrorStateClass() {
        return ErrorState.class;
    }
}
