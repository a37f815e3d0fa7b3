/*
 * BillingServiceSyncImpl.dispose passes itself to unregister after disposing its provider.
 */
package com.solsalor.sdk.billing;

public interface BillingServiceRegistry {

	void unregister(Object service);

}
