/*
 * Declares a store purchase flow as steps whose outputs feed each other: init takes the bound
 * service and a context, preparePurchaseFlowParams builds the Parcelable that launchPurchaseFlow
 * starts from an activity under a request code, and processPurchaseResult turns the result Intent
 * into a Bundle.
 */
package com.solsalor.spi.billing.store.client;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IInterface;
import android.os.Parcelable;

import com.solsalor.spi.billing.common.client.BillingServiceProviderException;
import com.solsalor.spi.billing.shared.domain.ItemType;

import org.json.JSONException;

import java.util.Map;

/**
 * Store side of a purchase flow; the implementation is named by the provider configuration.
 */
public interface StoreServicePurchaseFlowDelegate {

	void init(IInterface serviceInterface, Context context);

	Parcelable preparePurchaseFlowParams(String itemId, ItemType itemType, String developerPayload, Map extras) throws BillingServiceProviderException;

	void launchPurchaseFlow(Activity activity, int requestCode, Parcelable params) throws Exception;

	Bundle processPurchaseResult(Intent data) throws BillingServiceProviderException, JSONException;

}
