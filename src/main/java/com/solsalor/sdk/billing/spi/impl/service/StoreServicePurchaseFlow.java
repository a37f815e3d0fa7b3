/*
 * Runs purchases through a StoreServicePurchaseFlowDelegate, initializing it lazily with the
 * current service interface and Android context. After each new service interface the delegate is
 * initialized again before its next use. Launches use a request code derived from flowKey, and
 * returned results are turned into Purchase objects by the validator.
 */
package com.solsalor.sdk.billing.spi.impl.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IInterface;
import android.os.Parcelable;

import com.solsalor.client.context.ClientContext;
import com.solsalor.sdk.billing.spi.impl.BasePurchaseInitiator;
import com.solsalor.spi.billing.common.client.BillingServiceProviderException;
import com.solsalor.spi.billing.shared.domain.ItemType;
import com.solsalor.spi.billing.shared.domain.Purchase;
import com.solsalor.spi.billing.store.client.StoreServicePurchaseFlowDelegate;

import java.util.Map;

import lombok.SneakyThrows;

import org.json.JSONException;

public class StoreServicePurchaseFlow extends BasePurchaseInitiator implements PurchaseFlow {

	private StoreServicePurchaseFlowDelegate flowDelegate;
	private PurchaseValidator validator;
	private String flowKey;
	private Context context;
	private IInterface serviceInterface;
	private boolean initialized;
	
	public StoreServicePurchaseFlow(String flowKey, StoreServicePurchaseFlowDelegate delegate, PurchaseValidator validator) {
		this.flowKey = flowKey;
		this.flowDelegate = delegate;
		this.validator = validator;
	}
	
	/**
	 * Initialization uses whatever interface and context are held at that moment; until
	 * setSdkContext and setServiceInterface have run, those values are null.
	 */
	private void ensureInitialized() {
		if(!initialized) {
			flowDelegate.init(serviceInterface, context);
			initialized = true;
		}
	}
	
	@Override
	public int getRequestCode() {
		// The code depends only on flowKey, so a launch and the result it produces carry the same
		// request code.
		return Math.abs(flowKey.hashCode());
	}

	@Override
	public Purchase parsePurchase(Intent purchaseData) throws BillingServiceProviderException, JSONException {
		ensureInitialized();
		// The delegate unpacks the result Intent into a Bundle, and the validator builds the
		// Purchase from it.
		Bundle bundle = flowDelegate.processPurchaseResult(purchaseData);
		
		return validator.toPurchase(bundle);
	}
	
	@Override
	@SneakyThrows
	public void launch(Activity activity, Parcelable purchaseFlowParams) {
		ensureInitialized();
		flowDelegate.launchPurchaseFlow(activity, getRequestCode(), purchaseFlowParams);
	}
	
	@Override
	public void setServiceInterface(IInterface serviceInterface) {
		this.serviceInterface = serviceInterface;
		// Clearing the flag makes the next operation initialize the delegate again with the new
		// interface.
		this.initialized = false;
	}

	@Override
	public void setStoreService(ServiceStoreProvider serviceStore) {

	}
	
	@Override
	public void setSdkContext(ClientContext sdkContext) {
		super.setSdkContext(sdkContext);
		// The Android context is kept for delegate initialization; ensureInitialized reads it, not
		// the ClientContext.
		context = sdkContext.getContext();
	}

	@Override
	public Parcelable createPurchaseParams(String itemId, ItemType itemType, String developerPayload, Map extraParams)
			throws BillingServiceProviderException {
		ensureInitialized();
		// Purchase parameters are built by the delegate, so it is initialized first.
		return flowDelegate.preparePurchaseFlowParams(itemId, itemType, developerPayload, extraParams);
	}
	
}
