package com.solsalor.shared.data;

/**
 * What a provider returned with a purchase.
 */
public interface Extras {

	public String getSignature();

	public String getOrderId();

}
