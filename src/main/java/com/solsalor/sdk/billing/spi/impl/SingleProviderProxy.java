/*
 * Loads the billing provider named in the constructor and makes it the delegate. It first
 * registers the provider's SDK as available, then wraps it in a ValidatingBillingServiceProvider
 * and publishes it to the class registry and the provider registrar.
 */
package com.solsalor.sdk.billing.spi.impl;

import android.util.Log;

import com.solsalor.client.spi.ProviderRegistrar;
import com.solsalor.client.spi.ServiceLoadException;
import com.solsalor.client.spi.ServiceLocator;
import com.solsalor.sdk.billing.BillingException;
import com.solsalor.sdk.billing.cache.ISDKAvailabilityCache;
import com.solsalor.shared.ClassRegistry;
import com.solsalor.spi.billing.common.client.BillingServiceProvider;
import com.solsalor.util.LogTag;

/**
 * The one provider the server named, loaded and validated like the mediator's, and any type.
 */
public class SingleProviderProxy extends DelegatingBillingServiceProvider {

	private static final String TAG = LogTag.SDK.getTag(SingleProviderProxy.class);

	public SingleProviderProxy(String name, ClassRegistry providerRegistry, ServiceLocator serviceLocator,
			ISDKAvailabilityCache availabilityCache, ProviderRegistrar providerRegistrar) {
		// load is static because it has to finish before super can take its result.
		super(load(name, providerRegistry, serviceLocator, availabilityCache, providerRegistrar));
	}

	private static BillingServiceProvider load(String name, ClassRegistry providerRegistry, ServiceLocator serviceLocator,
			ISDKAvailabilityCache availabilityCache, ProviderRegistrar providerRegistrar) {
		BillingServiceProvider loaded;
		try {
			// A failed load is logged and turned into a BillingException that names the provider.
			// In that case nothing has been registered yet.
			loaded = (BillingServiceProvider) serviceLocator.getService("billing", name);
		} catch (ServiceLoadException e) {
			Log.e(TAG, "Couldn't load service provider: " + e.getMessage(), e);
			throw new BillingException("Couldn't load service provider '" + name + "'");
		}
		availabilityCache.registerAvailableSdk(loaded.getProvider());
		// The registry gets the validating wrapper, but the registrar gets the unwrapped provider.
		// Both calls run in the constructor, so an exception in a later call leaves the earlier
		// ones in effect.
		BillingServiceProvider provider = new ValidatingBillingServiceProvider(loaded);
		providerRegistry.dispatch(provider);
		providerRegistrar.register(loaded);
		Log.d(TAG, "Single provider: '" + name + "'");
		return provider;
	}
}
