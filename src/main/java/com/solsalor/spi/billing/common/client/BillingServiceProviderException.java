package com.solsalor.spi.billing.common.client;

/**
 * Thrown by a billing provider; carries the error to report.
 */
public class BillingServiceProviderException extends Exception {

	private final BillingError billingError;

	public BillingServiceProviderException(BillingError billingError) {
		super(billingError == null ? null : billingError.getResponseType() + ": " + billingError.getDescription());
		this.billingError = billingError;
	}

	public BillingError getBillingError() {
		return billingError;
	}

}
