/*
 * Holds provider names in a set guarded by the instance lock; registering a name twice changes
 * nothing, and no method removes names.
 */
package com.solsalor.sdk.billing.cache;

import java.util.HashSet;
import java.util.Set;

/**
 * In-memory {@link ISDKAvailabilityCache}.
 */
public class SdkAvailabilityCache implements ISDKAvailabilityCache {

	private final Set active = new HashSet();

	@Override
	public synchronized void registerAvailableSdk(String provider) {
		active.add(provider);
	}

	@Override
	public synchronized boolean isSdkActive(String provider) {
		return active.contains(provider);
	}

}
