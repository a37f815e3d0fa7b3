package com.solsalor.sdk.billing.cache;

/**
 * Names of the providers that are loaded and enabled.
 */
public interface ISDKAvailabilityCache {

	void registerAvailableSdk(String provider);

	boolean isSdkActive(String provider);

}
