package com.solsalor.sdk.billing.operator.common.request;

/**
 * An operator billing purchase that identifies the user by an SMS: the keywords that start the
 * message and the numbers it may go to.
 */
public class SmsPurchaseRequest extends PurchaseRequest {

	private final String[] keywords;

	private final String[] destinations;

	public SmsPurchaseRequest(String[] keywords, String[] destinations) {
		this.keywords = keywords;
		this.destinations = destinations;
	}

	public String[] getKeywords() {
		return keywords;
	}

	public String[] getDestinations() {
		return destinations;
	}
}
