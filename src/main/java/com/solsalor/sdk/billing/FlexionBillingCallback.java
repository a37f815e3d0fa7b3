package com.solsalor.sdk.billing;

/**
 * Base of the game's billing callbacks.
 */
public interface FlexionBillingCallback {

	void onError(BillingError error);

}
