/*
 * onSuccess receives an item type; failures come through the inherited onError.
 */
package com.solsalor.sdk.billing;

/**
 * Answer of isBillingSupported.
 */
public interface OnQueryBillingSupportedCallback extends FlexionBillingCallback {

	void onSuccess(ItemType itemType);

}
