package com.solsalor.sdk.billing.spi.impl;

import android.content.Intent;
import android.util.Log;

import com.solsalor.client.spi.ProviderRegistrar;
import com.solsalor.client.spi.ServiceLoadException;
import com.solsalor.client.spi.ServiceLocator;
import com.solsalor.sdk.billing.BillingException;
import com.solsalor.sdk.billing.cache.ISDKAvailabilityCache;
import com.solsalor.shared.ClassRegistry;
import com.solsalor.spi.billing.common.client.BillingServiceProvider;
import com.solsalor.spi.billing.common.client.BillingServiceProviderException;
import com.solsalor.spi.billing.common.client.PurchaseFlowCallback;
import com.solsalor.spi.billing.shared.domain.Item;
import com.solsalor.spi.billing.shared.domain.ItemType;
import com.solsalor.spi.billing.shared.domain.Purchase;
import com.solsalor.util.LogTag;

import java.util.List;
import java.util.Map;

/**
 * The one provider the server named, loaded and validated like the mediator's, and any type.
 */
public class SingleProviderProxy implements BillingServiceProvider {

	private static final String TAG = LogTag.SDK.getTag(SingleProviderProxy.class);

	private final BillingServiceProvider provider;

	public SingleProviderProxy(String name, ClassRegistry providerRegistry, ServiceLocator serviceLocator,
			ISDKAvailabilityCache availabilityCache, ProviderRegistrar providerRegistrar) {
		BillingServiceProvider loaded;
		try {
			loaded = (BillingServiceProvider) serviceLocator.getService("billing", name);
		} catch (ServiceLoadException e) {
			Log.e(TAG, "Couldn't load service provider: " + e.getMessage(), e);
			throw new BillingException("Couldn't load service provider '" + name + "'");
		}
		availabilityCache.registerAvailableSdk(loaded.getProvider());
		provider = new ValidatingBillingServiceProvider(loaded);
		providerRegistry.dispatch(provider);
		providerRegistrar.register(loaded);
		Log.d(TAG, "Single provider: '" + name + "'");
	}

	@Override
	public void configure(Map<String, Object> config) {
		provider.configure(config);
	}

	@Override
	public boolean connect() {
		return provider.connect();
	}

	@Override
	public void consumePurchase(String token) throws BillingServiceProviderException {
		provider.consumePurchase(token);
	}

	@Override
	public void dispose() {
		provider.dispose();
	}

	@Override
	public Map<String, Item> getItemDetails(ItemType itemType, List<String> itemIds) throws BillingServiceProviderException {
		return provider.getItemDetails(itemType, itemIds);
	}

	@Override
	public String getProvider() {
		return provider.getProvider();
	}

	@Override
	public Map<String, Purchase> getPurchases(ItemType itemType, List<String> itemIds) throws BillingServiceProviderException {
		return provider.getPurchases(itemType, itemIds);
	}

	@Override
	public BillingServiceProviderType getType() {
		return provider.getType();
	}

	@Override
	public Intent initiatePurchaseFlow(String itemId, ItemType itemType, String developerPayload, Map<String, String> extras,
			PurchaseFlowCallback callback) throws BillingServiceProviderException {
		return provider.initiatePurchaseFlow(itemId, itemType, developerPayload, extras, callback);
	}

	@Override
	public boolean isBillingSupported(ItemType itemType) throws BillingServiceProviderException {
		return provider.isBillingSupported(itemType);
	}

	@Override
	public boolean isInstalled() {
		return provider.isInstalled();
	}

}
