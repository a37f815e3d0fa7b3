/*
 * Success and pending each carry the purchase, cancel carries nothing, and failures come through
 * the inherited onError.
 */
package com.solsalor.sdk.billing;

/**
 * Outcome of launchPurchaseFlow.
 */
public interface OnPurchaseFinishedCallback extends FlexionBillingCallback {

	void onSuccess(Purchase purchase);

	void onPending(Purchase purchase);

	void onUserCanceled();

}
