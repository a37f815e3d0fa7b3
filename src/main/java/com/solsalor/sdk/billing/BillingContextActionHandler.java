/*
 * Passes the stored billing context to actions that are BillingContextConsumer instances; any
 * other action, including null, is ignored without error.
 */
package com.solsalor.sdk.billing;

import com.solsalor.shared.EventHandler;

public class BillingContextActionHandler implements EventHandler {
    private final IBillingContext context;

    public BillingContextActionHandler(IBillingContext context) {
        this.context = context;
    }

    @Override
    public void handle(Object action)
    {
        if(action instanceof BillingContextConsumer)
        {
            ((BillingContextConsumer)action).accept(context);
        }
    }
}
