/*
 * Chooses a wrapper for a billing callback by testing its interfaces in a fixed order: consume,
 * purchase, get-purchases, billing-supported, then item details. A callback that implements
 * several of these gets the wrapper for the first match. Any other FlexionBillingCallback gets a
 * PassThroughCallback.
 */
package com.solsalor.sdk.billing;

public class CallbackWrappers {

    public static FlexionBillingCallback wrap (FlexionBillingCallback c)
    {
        if (c instanceof OnConsumeFinishedCallback)
        {
            return new OnceConsumeCallback((OnConsumeFinishedCallback)c);
        }
        else
        if (c instanceof OnPurchaseFinishedCallback)
        {
            return new PurchaseFinishedCallbackWrapper((OnPurchaseFinishedCallback)c);
        }
        else
        if (c instanceof OnQueryGetPurchasesFinishedCallback)
        {
            return new OnceGetPurchasesCallback((OnQueryGetPurchasesFinishedCallback)c);
        }
        else
        if (c instanceof OnQueryBillingSupportedCallback)
        {
            return new AsyncBillingSupportedCallback((OnQueryBillingSupportedCallback)c);
        }
        else
        if (c instanceof OnQueryItemDetailsFinishedCallback)
        {
            return new OnceItemDetailsCallback((OnQueryItemDetailsFinishedCallback)c);
        }
        else
        if (c instanceof FlexionBillingCallback)
        {
            return new PassThroughCallback(c);
        }

        // Reached only for a null argument, because null fails every instanceof test.
        throw new IllegalArgumentException("Callback type \""+c+"\" is not recognised!");
    }
}
