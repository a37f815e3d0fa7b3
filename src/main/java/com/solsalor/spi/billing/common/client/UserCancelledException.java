package com.solsalor.spi.billing.common.client;

/**
 * Thrown when the user cancelled the purchase.
 */
public class UserCancelledException extends BillingServiceProviderException {

	public UserCancelledException() {
		super(new BillingError(BillingError.ResponseType.ERROR, "User cancelled."));
	}

}
