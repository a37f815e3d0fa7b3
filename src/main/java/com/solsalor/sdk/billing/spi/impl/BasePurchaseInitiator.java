/*
 * Starts a purchase for a subclass that supplies the provider's UI params. setSdkContext and
 * accept must run before initiatePurchaseFlow, which reads both contexts. That method opens a flow
 * context with the caller's callback and records the item id, type and payload. It then gets the
 * params, stores a new PurchaseFlowHandler in a static registry, and returns an intent for
 * PurchaseFlowActivity carrying the params. The service interface and store service are kept for
 * subclasses.
 */
package com.solsalor.sdk.billing.spi.impl;

import android.content.Intent;
import android.os.IInterface;
import android.os.Parcelable;

import com.solsalor.client.context.ClientContext;
import com.solsalor.sdk.billing.IBillingContext;
import com.solsalor.sdk.billing.spi.impl.service.PurchaseFlow;
import com.solsalor.sdk.billing.spi.impl.service.ServiceStoreProvider;
import com.solsalor.spi.billing.common.client.BillingServiceProviderException;
import com.solsalor.spi.billing.common.client.PurchaseFlowCallback;
import com.solsalor.spi.billing.shared.domain.ItemType;

import java.util.Map;

/**
 * Starts a purchase: opens the purchase flow context, gets the params for the provider's UI,
 * registers the handler the purchase activity drives, and returns the intent of that activity.
 */
public abstract class BasePurchaseInitiator implements PurchaseFlow {

	/**
	 * Intent extra key under which the params reach PurchaseFlowActivity.
	 */
	public static final String PURCHASE_FLOW_PARAMS = "PURCHASE_FLOW_PARAMS";

	protected ClientContext sdkContext;
	protected IBillingContext billingContext;
	protected IInterface serviceInterface;
	protected ServiceStoreProvider storeService;

	@Override
	public void setSdkContext(ClientContext sdkContext) {
		this.sdkContext = sdkContext;
	}

	@Override
	public void accept(IBillingContext billingContext) {
		this.billingContext = billingContext;
	}

	@Override
	public Intent initiatePurchaseFlow(String itemId, ItemType itemType, String developerPayload, Map extras,
			PurchaseFlowCallback callback) throws BillingServiceProviderException {
		PurchaseFlowContext context = billingContext.getPurchaseFlowContextManager().startFlow(callback);
		context.setItemId(itemId);
		context.setItemType(itemType);
		// The developer payload is stored as the context's sub type.
		context.setSubType(developerPayload);
		Parcelable params = createPurchaseParams(itemId, itemType, developerPayload, extras);
		// The registry slot is static and holds one handler, so starting another purchase replaces
		// the handler of any earlier one.
		PurchaseFlowRegistry.handler = new PurchaseFlowHandler(this, billingContext);
		Intent intent = new Intent(sdkContext.getContext(), PurchaseFlowActivity.class);
		intent.putExtra(PURCHASE_FLOW_PARAMS, params);
		return intent;
	}

	@Override
	public void setServiceInterface(IInterface serviceInterface) {
		this.serviceInterface = serviceInterface;
	}

	@Override
	public void setStoreService(ServiceStoreProvider storeService) {
		this.storeService = storeService;
	}

}
