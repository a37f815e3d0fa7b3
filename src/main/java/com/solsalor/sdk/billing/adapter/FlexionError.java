package com.solsalor.sdk.billing.adapter;

import com.solsalor.sdk.billing.BillingError;

/**
 * A provider error as the game sees it; the response type is carried over by name.
 */
public class FlexionError implements BillingError {

	private final com.solsalor.spi.billing.common.client.BillingError error;

	public FlexionError(com.solsalor.spi.billing.common.client.BillingError error) {
		this.error = error;
	}

	@Override
	public String getDescription() {
		return error.getDescription();
	}

	@Override
	public ResponseType getResponseType() {
		return ResponseType.valueOf(error.getResponseType().name());
	}

	@Override
	public String toString() {
		return "FlexionError [responseType=" + getResponseType() + ", description=" + getDescription() + "]";
	}

}
