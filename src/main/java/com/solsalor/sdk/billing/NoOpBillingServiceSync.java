/*
 * Synchronous counterpart of NoOpBillingServiceAsync: every request except dispose throws a
 * BillingFailureException built from a BILLING_UNAVAILABLE error, so no query returns a value.
 */
package com.solsalor.sdk.billing;

import android.app.Activity;

import java.util.List;
import java.util.Map;

public class NoOpBillingServiceSync implements FlexionBillingServiceSync {

	@Override
	public void consumePurchase(String purchaseToken) {

		// Consumption has no item type, so the generic unavailable error is used.
		throw BillingFailureException.fromBillingError(DefaultBillingError
				.billingUnavailable());
	}

	@Override
	public void dispose() {
		
	}

	@Override
	public Map getItemDetails(ItemType type, List itemIds) {
		
		throw BillingFailureException.fromBillingError(DefaultBillingError
				.forItemType(type));
	}

	@Override
	public Map getPurchases(ItemType type, List itemIds) {
		
		throw BillingFailureException.fromBillingError(DefaultBillingError
				.forItemType(type));
	}

	@Override
	public boolean isBillingSupported(ItemType type) {
		
		throw BillingFailureException.fromBillingError(DefaultBillingError
				.forItemType(type));
	}

	@Override
	public void launchPurchaseFlow(Activity activity,
			String itemId, ItemType type, String ignored,
			OnPurchaseFinishedCallback listener) {
		
		// Unlike the async version, the listener is never called; the failure is thrown to the
		// caller instead.
		throw BillingFailureException.fromBillingError(DefaultBillingError
				.forItemType(type));
	}

}
