package com.solsalor.client.context;

import com.solsalor.shared.EventHandler;

/**
 * Hands the client context to events that ask for it.
 */
public class ContextHandler implements EventHandler {

    private final ClientContext context;

    public ContextHandler(final ClientContext context) {
        this.context = context;
    }

    @Override
    public void handle(final Object event) {
        if (event instanceof SdkAware) {
            ((SdkAware) event).setSdkContext(context);
        }
    }
}
