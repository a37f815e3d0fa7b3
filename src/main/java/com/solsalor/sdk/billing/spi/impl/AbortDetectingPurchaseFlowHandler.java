/*
 * Extends the purchase flow handler so that a flow destroyed before any activity result arrives
 * reports an abort error to the current purchase callback. The flag is set when a result is
 * delivered and read in onDestroy.
 */
package com.solsalor.sdk.billing.spi.impl;

import android.content.Intent;

import com.solsalor.sdk.billing.IBillingContext;
import com.solsalor.sdk.billing.spi.impl.service.PurchaseFlow;
import com.solsalor.spi.billing.common.client.BillingError;

public class AbortDetectingPurchaseFlowHandler extends PurchaseFlowHandler {

    private volatile boolean resultDelivered;

    public AbortDetectingPurchaseFlowHandler(PurchaseFlow purchaseFlow, IBillingContext billingContext) {
        super(purchaseFlow, billingContext);
        this.resultDelivered = false;
    }

    @Override
    public void onActivityResultAsync(int resultCode, Intent data) {
        // The flag is set before delegating. It is volatile because the base handler processes
        // results on a thread it starts itself, which may differ from the thread that runs
        // onDestroy.
        resultDelivered = true;
        super.onActivityResultAsync(resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // the flow ended without a result, so the purchase counts as aborted
        if (!resultDelivered) {
            billingContext.getPurchaseFlowContextManager().getContext().getCallback().onError(BillingError.abortPurchase());
        }
    }

}
