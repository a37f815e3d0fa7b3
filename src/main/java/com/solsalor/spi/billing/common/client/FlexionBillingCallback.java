package com.solsalor.spi.billing.common.client;

/**
 * Base of the provider callbacks.
 */
public interface FlexionBillingCallback {

	void onError(BillingError error);

}
