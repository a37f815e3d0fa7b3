/*
 * Runs a provider's purchase UI in three steps. createPurchaseParams builds the params, launch
 * starts the UI from an activity with those params, and parsePurchase turns the returned Intent
 * into a Purchase. In StoreServicePurchaseFlow each of these first initializes the store delegate.
 */
package com.solsalor.sdk.billing.spi.impl.service;

import android.app.Activity;
import android.content.Intent;
import android.os.IInterface;
import android.os.Parcelable;

import com.solsalor.client.context.ClientContext;
import com.solsalor.client.context.SdkAware;
import com.solsalor.sdk.billing.BillingContextConsumer;
import com.solsalor.spi.billing.common.client.BillingServiceProviderException;
import com.solsalor.spi.billing.common.client.PurchaseFlowCallback;
import com.solsalor.spi.billing.shared.domain.ItemType;
import com.solsalor.spi.billing.shared.domain.Purchase;

import org.json.JSONException;

import java.util.Map;

/**
 * A provider's purchase flow: the params for a purchase, the launch of its UI in the purchase
 * activity, and the purchase parsed from that UI's result.
 */
public interface PurchaseFlow extends SdkAware, BillingContextConsumer {

	/**
	 * In StoreServicePurchaseFlow this is the absolute hash of the flow key, and launch passes it
	 * with every launch.
	 */
	int getRequestCode();

	Intent initiatePurchaseFlow(String itemId, ItemType itemType, String developerPayload, Map extras, PurchaseFlowCallback callback) throws BillingServiceProviderException;

	Parcelable createPurchaseParams(String itemId, ItemType itemType, String developerPayload, Map extras) throws BillingServiceProviderException;

	void launch(Activity activity, Parcelable purchaseFlowParams) throws BillingServiceProviderException;

	Purchase parsePurchase(Intent data) throws BillingServiceProviderException, JSONException;

	/**
	 * In StoreServicePurchaseFlow, setting a new interface makes the delegate initialize again on
	 * its next use.
	 */
	void setServiceInterface(IInterface serviceInterface);

	void setStoreService(ServiceStoreProvider storeService);

	void setSdkContext(ClientContext sdkContext);

}
