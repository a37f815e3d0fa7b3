package com.solsalor.sdk.billing;

/**
 * Error handed to the game's billing callbacks.
 */
public interface BillingError {

	enum ResponseType {
		BILLING_UNAVAILABLE,
		ERROR,
		REQUEST_FAILED,
		ITEM_UNAVAILABLE,
		ITEM_ALREADY_OWNED,
		ABORT_DURING_PURCHASE_CALL
	}

	String getDescription();

	ResponseType getResponseType();

}
