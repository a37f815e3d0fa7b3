package com.solsalor.client.context;

/**
 * A component that works on the client context; the context is handed to it when it is
 * dispatched.
 *
 */
public interface SdkAware {

    /**
     * Sets the client context.
     * @param context The client context.
     */
    public void setSdkContext(final ClientContext context);

}
