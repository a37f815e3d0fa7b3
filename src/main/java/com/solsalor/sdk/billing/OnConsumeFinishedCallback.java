/*
 * Success carries no data; failures come through the inherited onError.
 */
package com.solsalor.sdk.billing;

/**
 * Answer of consumePurchase.
 */
public interface OnConsumeFinishedCallback extends FlexionBillingCallback {

	void onSuccess();

}
