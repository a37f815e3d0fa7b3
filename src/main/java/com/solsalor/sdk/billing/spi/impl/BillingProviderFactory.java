/*
 * Builds the billing provider the SDK uses for a list of managed provider names. A list with
 * exactly one name gets a SingleProviderProxy paired with a SingleProviderSetupFlow. Any other
 * list gets a BillingMediator paired with a MultiProviderSetupFlow that holds the same names.
 * Either result is wrapped in InitializingBillingServiceProvider, so the setup flow runs through
 * the BillingInitializer only when a billing call first needs it. The injected registry,
 * configuration, caches, initializer and flow host are shared by every provider this factory
 * creates.
 */
package com.solsalor.sdk.billing.spi.impl;

import android.util.Log;

import com.solsalor.client.billing.BillingInitializer;
import com.solsalor.client.spi.SpiConfiguration;
import com.solsalor.client.spi.SpiContext;
import com.solsalor.client.sunshine.FlowHost;
import com.solsalor.sdk.billing.cache.ISDKAvailabilityCache;
import com.solsalor.sdk.billing.cache.ISDKCache;
import com.solsalor.sdk.billing.flow.MultiProviderSetupFlow;
import com.solsalor.shared.ClassRegistry;
import com.solsalor.shared.flow.setup.SetupFlow;
import com.solsalor.shared.flow.setup.SingleProviderSetupFlow;
import com.solsalor.spi.billing.common.client.BillingServiceProvider;
import com.solsalor.util.LogTag;

import java.util.HashSet;
import java.util.List;

@Deprecated
public class BillingProviderFactory {
	private static final String tag = LogTag.SDK.getTag(BillingProviderFactory.class);
	private final ClassRegistry providerRegistry;
	private final SpiConfiguration spiConfig;
	private final ISDKAvailabilityCache availabilityCache;
	private final ISDKCache cache;
	private final BillingInitializer billingConnector;
	private final FlowHost sunshineClient;
	
	public BillingProviderFactory(ClassRegistry providerRegistry, SpiConfiguration spiConfig,
		ISDKAvailabilityCache availabilityCache, ISDKCache cache, BillingInitializer billingConnector, FlowHost sunshineClient) {
		this.providerRegistry = providerRegistry;
		this.spiConfig = spiConfig;
		this.availabilityCache = availabilityCache;
		this.cache = cache;
		this.billingConnector = billingConnector;
		this.sunshineClient = sunshineClient;
	}
	
	/**
	 * 
	 * @param managedProviders providers which are managed by this SDK
	 *
	 * @return a provider which initialises billing on first use
	 */
	public BillingServiceProvider createProvider(List<String> managedProviders) {
		SpiContext context;
		BillingServiceProvider providerDecorator;
		SetupFlow setupFlow;
		// A fresh context is built on each call from the configuration, initializer and flow host,
		// and handed to whichever proxy is chosen below.
		context = new SpiContext(spiConfig, billingConnector, sunshineClient);
		// Only a size of exactly 1 takes the single path, so an empty list also goes to the
		// mediator branch, with an empty provider set.
		if (managedProviders.size() == 1) {
			Log.d(tag, "Instantiating SingleBillingServiceProxy");
			providerDecorator = new SingleProviderProxy(managedProviders.get(0), providerRegistry, spiConfig, availabilityCache, context);
			setupFlow = new SingleProviderSetupFlow();
		} else {
			Log.d(tag, "Instantiating FlexionManagedItemsBillingMediator");
			providerDecorator = new BillingMediator(managedProviders, providerRegistry, spiConfig, availabilityCache, cache, context);
			MultiProviderSetupFlow ms = new MultiProviderSetupFlow();
			setupFlow = ms;
			// The flow receives its own HashSet copy, so duplicate names collapse, e.g.
			// ["a","a","b"] becomes {"a","b"}, while the mediator keeps the list as given.
			ms.providers = new HashSet<String>(managedProviders);
		}
			
		// Wrapping defers initialisation, so creating the provider does not run the setup flow
		// itself.
		return new InitializingBillingServiceProvider(providerDecorator, billingConnector, setupFlow);		
	}
}
