/*
 * Starts a purchase. It logs a flow-start event, then asks the provider for a purchase Intent,
 * passing an empty map and an AnalyticsPurchaseFlowCallback that wraps the caller's callback. It
 * then launches that Intent from the activity held by DefaultClientContext. The purchase result
 * arrives later through the wrapper, not from this method.
 */
package com.solsalor.sdk.billing;

import android.app.Activity;
import android.content.Intent;

import com.solsalor.client.analytics.FlexionAnalytics;
import com.solsalor.client.analytics.event.PurchaseFlowStartEvent;
import com.solsalor.client.context.ClientContext;
import com.solsalor.client.context.DefaultClientContext;
import com.solsalor.spi.billing.common.client.BillingServiceProvider;
import com.solsalor.spi.billing.common.client.BillingServiceProviderException;

import java.util.Collections;

class PurchaseFlowTask extends BillingTask {

    private final String itemId;
    private final String developerPayload;

    private final PurchaseStateTranslator translator;

    public PurchaseFlowTask(BillingServiceProvider provider, ItemType itemType, String itemId,
                            String developerPayload, OnPurchaseFinishedCallback callback,
                            PurchaseStateTranslator translator, FlexionAnalytics analytics) {
        super(provider, itemType, callback, analytics);

        this.itemId = itemId;
        this.developerPayload = developerPayload;
        this.translator = translator;
    }

    @Override
    protected void execute() throws BillingServiceProviderException {
        // The start event is logged before the provider call, so it is recorded even when
        // initiatePurchaseFlow throws.
        analytics.log(new PurchaseFlowStartEvent(itemId, toSpiItemType().name(), developerPayload));

        // Passing the same translator and analytics means pending purchases are translated by the
        // rules this service built.
        Intent intent = provider.initiatePurchaseFlow(itemId, toSpiItemType(), developerPayload,
                Collections.emptyMap(), new AnalyticsPurchaseFlowCallback(
                (OnPurchaseFinishedCallback) callback, translator, analytics));

        ClientContext clientContext = DefaultClientContext.getInstance();
        Activity activity = clientContext.getActivity();
        // A null activity here throws NullPointerException; BillingServiceImpl sets one before
        // queueing this task. The call runs on the executor's thread, not necessarily the UI
        // thread.
        activity.startActivity(intent);
    }

}
