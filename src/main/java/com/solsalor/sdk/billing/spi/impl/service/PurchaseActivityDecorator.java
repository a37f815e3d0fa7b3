/*
 * Wraps a PurchaseFlow so that launching a purchase first runs an "app-installer" flow through the
 * client context's flow manager. The real launch is deferred to AppInstallerFlowState, which reads
 * this object's package-private delegate, serviceInterface and storeService fields. When the flow
 * finishes it calls delegate.launch; on failure or abort it calls replaceActivity. setSdkContext
 * must be called before launch or replaceActivity, because both dereference sdkContext.
 */
package com.solsalor.sdk.billing.spi.impl.service;

import android.app.Activity;
import android.content.Intent;
import android.os.IInterface;
import android.os.Parcelable;

import com.solsalor.client.context.ClientContext;
import com.solsalor.sdk.billing.BillingContext;
import com.solsalor.sdk.billing.IBillingContext;
import com.solsalor.sdk.billing.spi.impl.AbortDetectingPurchaseFlowHandler;
import com.solsalor.sdk.billing.spi.impl.PurchaseFlowRegistry;
import com.solsalor.spi.billing.common.client.BillingServiceProviderException;
import com.solsalor.spi.billing.common.client.PurchaseFlowCallback;
import com.solsalor.spi.billing.shared.domain.ItemType;
import com.solsalor.spi.billing.shared.domain.Purchase;
import com.solsalor.util.LogTag;

import java.util.Map;

import org.json.JSONException;

@SuppressWarnings({ "rawtypes", "unchecked" })
class PurchaseActivityDecorator implements PurchaseFlow {

	static final String TAG  = LogTag.SPI.getTag(PurchaseActivityDecorator.class);
	
	final PurchaseFlow delegate;
	// Stays null until setServiceInterface is called; AppInstallerFlowState uses null to decide it
	// must connect the store before launching.
	IInterface serviceInterface = null;
	private ClientContext sdkContext;
	// Set by setStoreService and used by AppInstallerFlowState to call ensureConnected.
	ServiceStoreProvider storeService;

	PurchaseActivityDecorator(PurchaseFlow delegate) {
		this.delegate = delegate;
	}

	// The context is pointed at the replacement before the current activity is finished, so the
	// context never ends up holding the finished one.
	void replaceActivity(Activity activity) {
		Activity old = sdkContext.getActivity();
		sdkContext.setActivity(activity);
		old.finish();
	}

	@Override
	public int getRequestCode() {
		return delegate.getRequestCode();
	}

	@Override
	public Intent initiatePurchaseFlow(String itemId, ItemType itemType,
			String developerPayload, 
			Map extraParams, 
			PurchaseFlowCallback callback) 
					throws BillingServiceProviderException {

		Intent intent = delegate.initiatePurchaseFlow(itemId,itemType,developerPayload,extraParams,callback);

		IBillingContext billingContext = BillingContext.getInstance();
		// The handler lives in a static registry field, so each initiation replaces the previous
		// handler and only the latest purchase flow is tracked.
		PurchaseFlowRegistry.handler = new AbortDetectingPurchaseFlowHandler(this, billingContext);

		return intent;
	}

	@Override
	public Purchase parsePurchase(Intent purchaseData) throws BillingServiceProviderException, JSONException {
		return delegate.parsePurchase(purchaseData);
	}

	@Override
	public void launch(Activity activity, Parcelable purchaseFlowParams) {
		// The current activity is remembered so the flow state can restore it when the installer
		// flow is interrupted or fails.
		Activity old = sdkContext.getActivity();		
		sdkContext.setActivity(activity);
	
		AppInstallerFlowState flowState =  new AppInstallerFlowState(this, activity, purchaseFlowParams, old);
		// The purchase is not launched here; it starts only when the flow manager reports that the
		// flow finished.
		sdkContext.getFlowManager().startWith("app-installer", flowState);
	}
	
	@Override
	public void setServiceInterface(IInterface serviceInterface) {
		this.serviceInterface = serviceInterface;
		delegate.setServiceInterface(serviceInterface);
	}

	@Override
	public void setSdkContext(ClientContext sdkContext) {
		this.sdkContext = sdkContext;
		delegate.setSdkContext(sdkContext);
	}

	@Override
	public void accept(IBillingContext context) {
		delegate.accept(context);
	}

	@Override
	public void setStoreService(ServiceStoreProvider store) {
		this.storeService = store;
	}

	@Override
	public Parcelable createPurchaseParams(String itemId, ItemType itemType, String developerPayload, Map extraParams)
			throws BillingServiceProviderException {
		return delegate.createPurchaseParams(itemId, itemType, developerPayload, extraParams);
	}

}
