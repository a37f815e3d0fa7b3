/*
 * Asynchronous billing facade: each request builds a task around the shared provider and analytics
 * and queues it on the RequestExecutor, and results come back through the caller's callback.
 * Construction builds one PurchaseStateTranslator from the pending-purchase settings, used by both
 * getPurchases and the purchase flow. Construction also starts an analytics session, and dispose
 * ends it after disposing the provider and unregistering from the registry.
 */
package com.solsalor.sdk.billing;

import android.app.Activity;

import com.solsalor.client.analytics.FlexionAnalytics;
import com.solsalor.client.context.ClientContext;
import com.solsalor.spi.billing.common.client.BillingServiceProvider;
import com.solsalor.util.StringUtil;

import java.util.List;

public class BillingServiceImpl implements FlexionBillingServiceAsync {

    private final ClientContext clientContext;

    private final BillingServiceRegistry registry;
    private final RequestExecutor executor;
    private final BillingServiceProvider provider;
    private final PurchaseStateTranslator translator;
    private final FlexionAnalytics analytics;

    public BillingServiceImpl(ClientContext clientContext, BillingServiceRegistry registry, RequestExecutor executor,
                              BillingServiceProvider provider) {
        this.clientContext = clientContext;
        this.registry = registry;
        this.executor = executor;
        this.provider = provider;

        // One translator instance is shared by every purchase-related task this service creates.
        this.translator = new PurchaseStateTranslator(new PendingPurchaseSettings(clientContext.getSharedContext()));
        this.analytics = clientContext.getAnalytics();

        // The session opened here is closed only in dispose, so each instance must eventually be
        // disposed to end its session.
        analytics.startSession(clientContext.getContext());
    }

    @Override
    public void consumePurchase(String purchaseToken, OnConsumeFinishedCallback callback) {
        executor.executeAsync(new ConsumePurchaseTask(provider, purchaseToken, callback, analytics));
    }

    @Override
    public void dispose() {
        provider.dispose();
        registry.unregister(this);

        analytics.endSession(clientContext.getContext());
    }

    @Override
    public void getItemDetails(ItemType itemType, List itemIds, OnQueryItemDetailsFinishedCallback callback) {
        executor.executeAsync(new GetItemDetailsRequest(provider, itemType, itemIds, callback, analytics));
    }

    @Override
    public void getPurchases(ItemType itemType, List itemIds, OnQueryGetPurchasesFinishedCallback callback) {
        executor.executeAsync(new GetPurchasesRequest(provider, itemType, itemIds, callback, translator, analytics));
    }

    @Override
    public void isBillingSupported(ItemType itemType, OnQueryBillingSupportedCallback callback) {
        executor.executeAsync(new IsBillingSupportedTask(provider, itemType, callback, analytics));
    }

    @Override
    public void launchPurchaseFlow(Activity activity, String itemId, ItemType itemType, String developerPayload,
                                   OnPurchaseFinishedCallback callback) {
        // The payload is normalised once, so the provider and the start event see the same value.
        String payload = StringUtil.coerceToEmptyIfNull(developerPayload);

        // The activity is set before the task is queued, because PurchaseFlowTask reads an
        // activity from DefaultClientContext.getInstance() when it runs and starts the purchase
        // Intent from it.
        clientContext.setActivity(activity);
        executor.executeAsync(new PurchaseFlowTask(provider, itemType, itemId, payload, callback, translator,
                analytics));
    }

}
