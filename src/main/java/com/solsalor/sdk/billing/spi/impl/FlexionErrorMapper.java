/*
 * Maps a CodedException to a BillingServiceProviderException by its code. Timeouts and failed
 * sends become REQUEST_FAILED errors with fixed messages, and any other code becomes a generic
 * error that names the code.
 */
package com.solsalor.sdk.billing.spi.impl;

import com.solsalor.shared.CodedException;
import com.solsalor.spi.billing.common.client.BillingError;
import com.solsalor.spi.billing.common.client.BillingServiceProviderException;

/**
 * Turns a failed server exchange into the provider exception to report.
 */
public class FlexionErrorMapper {

	public BillingServiceProviderException mapError(CodedException e) {
		Integer code = e.getCode();
		// Calling equals on the constant keeps a null code from throwing. A null code falls
		// through to the generic error, whose message then reads "Request failed with code null".
		if (CodedException.CODE_TIMED_OUT.equals(code)) {
			return new BillingServiceProviderException(new BillingError(BillingError.ResponseType.REQUEST_FAILED, "Connection timed out"));
		}
		if (CodedException.CODE_REQUEST_FAILED.equals(code)) {
			return new BillingServiceProviderException(new BillingError(BillingError.ResponseType.REQUEST_FAILED, "Failed to send request"));
		}
		return new BillingServiceProviderException(BillingError.error("Request failed with code " + code));
	}

}
