package com.solsalor.sdk.billing;

import android.app.Activity;

import java.util.List;
import java.util.Map;

/**
 * The blocking billing service; failures are thrown as {@link BillingFailureException}.
 * The purchase flow stays asynchronous.
 */
public interface FlexionBillingServiceSync {

	void consumePurchase(String token);

	void dispose();

	Map getItemDetails(ItemType itemType, List itemIds);

	Map getPurchases(ItemType itemType, List itemIds);

	boolean isBillingSupported(ItemType itemType);

	void launchPurchaseFlow(Activity activity, String itemId, ItemType itemType, String developerPayload, OnPurchaseFinishedCallback callback);

}
