package com.solsalor.sdk.billing;

/**
 * Thrown by the blocking billing service when a call ends in an error.
 */
public class BillingFailureException extends RuntimeException {

	private final BillingError billingError;

	private BillingFailureException(BillingError billingError) {
		super(billingError.getResponseType() + ": " + billingError.getDescription());
		this.billingError = billingError;
	}

	public static BillingFailureException fromBillingError(BillingError billingError) {
		return new BillingFailureException(billingError);
	}

	public BillingError getBillingError() {
		return billingError;
	}

}
