/*
 * Plain BillingError value with factories for the billing-unavailable case.
 */
package com.solsalor.sdk.billing;

public class DefaultBillingError implements BillingError {
	
	private final ResponseType responseType;
	private final String description;
	
	public DefaultBillingError(ResponseType responseType, String description) {
		this.responseType = responseType;
		this.description = description;
	}

	public static BillingError billingUnavailable() {
		return new DefaultBillingError(ResponseType.BILLING_UNAVAILABLE, "");
	}

	public static BillingError forItemType(ItemType type) {
		// The item type picks the description: IN_APP and SUBSCRIPTION each get their own text,
		// any other type falls back to billingUnavailable, and a null type throws
		// NullPointerException from the switch.
		switch (type) {
			case IN_APP:
				return new DefaultBillingError(ResponseType.BILLING_UNAVAILABLE, "Billing is not available for in-app items");
				
			case SUBSCRIPTION:
				return new DefaultBillingError(ResponseType.BILLING_UNAVAILABLE, "Billing is not available for subscriptions");
				
			default: 
				return billingUnavailable();
		}
	}

	@Override
	public String getDescription() {
		return description;
	}

	@Override
	public ResponseType getResponseType() {
		return responseType;
	}
	
}
