/*
 * Async billing service that never reaches a provider: every request reports a BILLING_UNAVAILABLE
 * error to its listener at once, on the caller's thread, and dispose does nothing.
 */
package com.solsalor.sdk.billing;

import android.app.Activity;

import java.util.List;

public class NoOpBillingServiceAsync implements FlexionBillingServiceAsync {

	@Override
	public void consumePurchase(String purchaseToken,
			OnConsumeFinishedCallback listener) {

		// Consumption has no item type, so the generic unavailable error is used.
		listener.onError(DefaultBillingError.billingUnavailable());
	}

	@Override
	public void dispose() {
		
	}

	@Override
	public void getItemDetails(ItemType type, List itemIds,
			OnQueryItemDetailsFinishedCallback listener) {
		
		// The error text names the requested item type, as built by
		// DefaultBillingError.forItemType.
		listener.onError(DefaultBillingError.forItemType(type));
	}

	@Override
	public void getPurchases(ItemType type, List itemIds,
			OnQueryGetPurchasesFinishedCallback listener) {
		
		listener.onError(DefaultBillingError.forItemType(type));
	}

	@Override
	public void isBillingSupported(ItemType type,
			OnQueryBillingSupportedCallback cb) {
		
		cb.onError(DefaultBillingError.forItemType(type));
	}

	@Override
	public void launchPurchaseFlow(Activity activity,
			String itemId, ItemType type, String devPayload,
			OnPurchaseFinishedCallback listener) {

		listener.onError(DefaultBillingError.forItemType(type));
	}

}
