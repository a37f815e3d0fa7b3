/*
 * Abstract base for provider decorators that forwards each listed BillingServiceProvider call
 * unchanged to one wrapped provider. Subclasses override only the calls they alter and reach the
 * rest through super or the public provider field. Setting the SDK context keeps the base-class
 * handling and also hands the wrapped provider to that context's event dispatcher.
 */
package com.solsalor.sdk.billing.spi.impl;

import android.content.Intent;

import com.solsalor.client.context.ClientContext;
import com.solsalor.spi.billing.common.client.BillingServiceProvider;
import com.solsalor.spi.billing.common.client.BillingServiceProviderException;
import com.solsalor.spi.billing.common.client.PurchaseFlowCallback;
import com.solsalor.spi.billing.shared.domain.Item;
import com.solsalor.spi.billing.shared.domain.ItemType;
import com.solsalor.spi.billing.shared.domain.Purchase;

import java.util.List;
import java.util.Map;

public abstract class DelegatingBillingServiceProvider extends AbstractBillingServiceProvider {
	
	/**
	 * Public and final, so subclasses can call the wrapped instance directly and skip their own
	 * overrides of super.
	 */
	public final BillingServiceProvider provider;
	
	
	public DelegatingBillingServiceProvider(BillingServiceProvider provider) {
		// A null provider is rejected here, so none of the forwarding methods below can hit a null
		// delegate.
		if (provider == null) {
			throw new IllegalArgumentException("decorated cannot be null");
		}
		this.provider = provider;
	}


	@Override
	public void setSdkContext(ClientContext sdkContext) {
		// The base-class handling runs first, and SubscriptionTolerantBillingProvider later reads
		// sdkContext.
		super.setSdkContext(sdkContext);
		// The wrapped provider is passed to the dispatcher on each call, and a null context fails
		// here with a NullPointerException.
		sdkContext.getEventDispatcher().dispatch(provider);
	}

	@Override
	public void configure(Map<String, Object> configuration) {
		provider.configure(configuration);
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
	public Map<String, Item> getItemDetails(ItemType itemType, List<String> items) throws BillingServiceProviderException {
		return provider.getItemDetails(itemType, items);
	}

	@Override
	public String getProvider() {
		return provider.getProvider();
	}
	
	@Override
	public Map<String, Purchase> getPurchases(ItemType itemType, List<String> itemIds)
		throws BillingServiceProviderException {
		
		return provider.getPurchases(itemType, itemIds);
	}
	
	@Override
	public BillingServiceProvider.BillingServiceProviderType getType() {
		return provider.getType();
	}
	
	@Override
	public Intent initiatePurchaseFlow(String itemSku, ItemType itemType, String transactionId, Map<String, String> hints,
		PurchaseFlowCallback purchaseCallback) throws BillingServiceProviderException {
		
		return provider.initiatePurchaseFlow(itemSku, itemType, transactionId, hints, purchaseCallback);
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
