package com.solsalor.sdk.billing;

/**
 * Unchecked failure while setting billing up.
 */
public class BillingException extends RuntimeException {

	public BillingException(String message) {
		super(message);
	}

}
