/*
 * Blocking billing API. Each query builds a BlockingCallback subclass, hands a matching task to
 * RequestExecutor.executeSync, then waits in getResult, which returns the task's result or throws
 * BillingFailureException on error. The purchase flow instead goes to executeAsync and is answered
 * only through the caller's listener. The analytics session opened in the constructor is closed in
 * dispose.
 */
package com.solsalor.sdk.billing;

import android.app.Activity;

import com.solsalor.client.analytics.FlexionAnalytics;
import com.solsalor.client.context.ClientContext;
import com.solsalor.spi.billing.common.client.BillingServiceProvider;
import com.solsalor.util.StringUtil;

import java.util.List;
import java.util.Map;

public class BillingServiceSyncImpl implements FlexionBillingServiceSync {

	private final ClientContext client;
	private final BillingServiceRegistry registry;
	private final RequestExecutor executor;
	private final BillingServiceProvider provider;
	private final PurchaseStateTranslator translator;
	private final FlexionAnalytics analytics;

	public BillingServiceSyncImpl(ClientContext client,
			BillingServiceRegistry registry, RequestExecutor executor,
			BillingServiceProvider provider) {
		this.client = client;
		this.registry = registry;
		this.executor = executor;
		this.provider = provider;
		// getPurchases and launchPurchaseFlow share this translator, so both map purchase states
		// with the same pending-purchase settings.
		this.translator = new PurchaseStateTranslator(new PendingPurchaseSettings(client.getSharedContext()));
		this.analytics = client.getAnalytics();
		
		analytics.startSession(client.getContext());
	}

	@Override
	public void consumePurchase(String purchaseToken) {
		ConsumeResultFuture callback = new ConsumeResultFuture(this);
		executor.executeSync(new ConsumePurchaseTask(provider, purchaseToken, callback, analytics));
		// Blocks until the task delivers onSuccess or onError; the null result is discarded, and
		// an error surfaces as BillingFailureException.
		callback.getResult();
	}

	@Override
	public void dispose() {
		provider.dispose();
		// The provider is released first, then this service is deregistered, and only then does
		// the analytics session end.
		registry.unregister(this);
		
		analytics.endSession(client.getContext());
	}

	@Override
	public Map getItemDetails(ItemType type, List itemIds) {
		ItemDetailsCallbackAdapter callback = new ItemDetailsCallbackAdapter(this);
		executor.executeSync(new GetItemDetailsRequest(provider, type, itemIds, callback, analytics));
		return (Map)callback.getResult();
	}

	@Override
	public Map getPurchases(ItemType type, List itemIds) {
		PurchasesResultCallback callback = new PurchasesResultCallback(this);
		executor.executeSync(new GetPurchasesRequest(provider, type, itemIds, callback, translator, analytics));
		return (Map) callback.getResult();
	}

	@Override
	public boolean isBillingSupported(ItemType type) {
		BillingSupportedResultCallback callback = new BillingSupportedResultCallback(this);
		executor.executeSync(new IsBillingSupportedTask(provider, type, callback, analytics));
		// On error, getResult throws before this unboxing cast is reached.
		return (Boolean)callback.getResult();
	}

	@Override
	public void launchPurchaseFlow(Activity activity, String itemId, ItemType type, String developerPayload, OnPurchaseFinishedCallback listener) {
		String payload = StringUtil.coerceToEmptyIfNull(developerPayload);
		client.setActivity(activity);
		// Returns without waiting for the purchase; the outcome reaches only the listener.
		executor.executeAsync(new PurchaseFlowTask(provider, type, itemId, payload, listener, translator, analytics));
	}

}
