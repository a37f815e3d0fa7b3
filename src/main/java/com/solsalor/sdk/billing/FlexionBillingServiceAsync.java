/*
 * Declares the asynchronous billing calls a game makes; every call except dispose takes a
 * callback, whose onSuccess or inherited onError delivers the outcome.
 */
package com.solsalor.sdk.billing;

import android.app.Activity;

import java.util.List;

/**
 * The billing service a game calls; every answer comes through a callback.
 */
public interface FlexionBillingServiceAsync {

	void consumePurchase(String token, OnConsumeFinishedCallback callback);

	void dispose();

	/**
	 * The ids go in as a raw List; the callback's map is keyed by item id.
	 */
	void getItemDetails(ItemType itemType, List itemIds, OnQueryItemDetailsFinishedCallback callback);

	void getPurchases(ItemType itemType, List itemIds, OnQueryGetPurchasesFinishedCallback callback);

	void isBillingSupported(ItemType itemType, OnQueryBillingSupportedCallback callback);

	void launchPurchaseFlow(Activity activity, String itemId, ItemType itemType, String developerPayload, OnPurchaseFinishedCallback callback);

}
