/*
 * Event handler that gives any ActivityAware event the activity the client context holds at the
 * moment of handling. Events of other types are left untouched.
 */
package com.solsalor.client.context;

import com.solsalor.sdk.billing.spi.impl.ActivityAware;
import com.solsalor.shared.EventHandler;

/**
 * Hands the current activity to events that ask for it.
 */
public class ClientStateHandler implements EventHandler {

    private final ClientContext context;

    public ClientStateHandler(final ClientContext context) {
        this.context = context;
    }

    @Override
    public void handle(final Object event) {
        if (event instanceof ActivityAware) {
            ((ActivityAware) event).setActivity(context.getActivity());
        }
    }
}
