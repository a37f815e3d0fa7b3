/*
 * Describes a billing failure as a response type plus text. The static factories build the common
 * cases, and BillingServiceProviderException carries one instance to callers. The single-argument
 * constructor sets an empty description, so getDescription does not return null for errors built
 * that way.
 */
package com.solsalor.spi.billing.common.client;

import com.solsalor.spi.billing.shared.domain.ItemType;

/**
 * Error reported by a billing provider: a response type and a description.
 */
public class BillingError {

	public enum ResponseType {
		BILLING_UNAVAILABLE,
		ERROR,
		REQUEST_FAILED,
		ITEM_UNAVAILABLE,
		ITEM_ALREADY_OWNED,
		ABORT_DURING_PURCHASE_CALL
	}

	private final ResponseType responseType;
	private final String description;

	public BillingError(ResponseType responseType) {
		this(responseType, "");
	}

	public BillingError(ResponseType responseType, String description) {
		this.responseType = responseType;
		this.description = description;
	}

	public static BillingError error() {
		return new BillingError(ResponseType.ERROR);
	}

	public static BillingError error(String description) {
		return new BillingError(ResponseType.ERROR, description);
	}

	public static BillingError billingUnavailable() {
		return new BillingError(ResponseType.BILLING_UNAVAILABLE);
	}

	/**
	 * Any type other than SUBSCRIPTION, including null, gets the in-app message.
	 */
	public static BillingError billingUnavailable(ItemType type) {
		if (type == ItemType.SUBSCRIPTION) {
			return new BillingError(ResponseType.BILLING_UNAVAILABLE, "Billing is not available for subscriptions");
		}
		return new BillingError(ResponseType.BILLING_UNAVAILABLE, "Billing is not available for in-app items");
	}

	/**
	 * Unlike the other factories, this one gives ABORT_DURING_PURCHASE_CALL rather than ERROR or
	 * BILLING_UNAVAILABLE.
	 */
	public static BillingError abortPurchase() {
		return new BillingError(ResponseType.ABORT_DURING_PURCHASE_CALL, "Purchase flow was aborted.");
	}

	public ResponseType getResponseType() {
		return responseType;
	}

	public String getDescription() {
		return description;
	}

	@Override
	public String toString() {
		// Includes both fields, so a null description prints as "null".
		return "BillingError [responseType=" + responseType + ", description=" + description + "]";
	}

}
