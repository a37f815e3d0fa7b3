/*
 * Adapts the store plugin's StoreServiceProvider to the SDK provider interface. Item, purchase,
 * consumption and support calls go to the plugin. The plugin's purchase bundles become Purchases
 * through the validator. Every exception becomes a BillingServiceProviderException. Connection
 * state is whether a service interface has been set: setService stores it and passes it on, and
 * dispose clears it.
 */
package com.solsalor.sdk.billing.spi.impl.service;

import android.content.Intent;
import android.os.Bundle;

import com.solsalor.client.context.ClientContext;
import com.solsalor.sdk.billing.IBillingContext;
import com.solsalor.spi.billing.common.client.BillingError;
import com.solsalor.spi.billing.common.client.BillingServiceProviderException;
import com.solsalor.spi.billing.common.client.PurchaseFlowCallback;
import com.solsalor.spi.billing.shared.domain.ItemType;
import com.solsalor.spi.billing.shared.domain.Purchase;
import com.solsalor.spi.billing.store.client.StoreServiceProvider;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves the provider calls from the store plugin's {@link StoreServiceProvider}; the store's
 * purchases pass the validator. The purchase flow belongs to the {@link PurchaseFlow}.
 */
@SuppressWarnings({ "rawtypes", "unchecked" })
public class StoreProviderWrapper implements PurchaseServiceProvider {

	private final String providerKey;
	private final StoreServiceProvider delegate;
	private final PurchaseValidator validator;
	// Null until setService is called and again after dispose; connect and isInstalled read only
	// this.
	private Object serviceInterface;
	protected ClientContext sdkContext;
	protected IBillingContext billingContext;

	public StoreProviderWrapper(String providerKey, StoreServiceProvider delegate, PurchaseValidator validator) {
		this.providerKey = providerKey;
		this.delegate = delegate;
		this.validator = validator;
	}

	// A BillingServiceProviderException is returned unchanged so its error survives. Any other
	// exception becomes a generic error carrying only its message, which means its type is lost.
	private static BillingServiceProviderException failure(Exception e) {
		if (e instanceof BillingServiceProviderException) {
			return (BillingServiceProviderException) e;
		}
		return new BillingServiceProviderException(BillingError.error("Store call failed: " + e.getMessage()));
	}

	@Override
	public void setService(Object serviceInterface) {
		this.serviceInterface = serviceInterface;
		delegate.setService(serviceInterface);
	}

	@Override
	public void setSdkContext(ClientContext sdkContext) {
		this.sdkContext = sdkContext;
	}

	@Override
	public void accept(IBillingContext billingContext) {
		this.billingContext = billingContext;
	}

	@Override
	public void configure(Map config) {
		delegate.configure(config);
	}

	@Override
	public boolean connect() {
		return serviceInterface != null;
	}

	@Override
	public void consumePurchase(String token) throws BillingServiceProviderException {
		try {
			delegate.consumePurchase(token);
		} catch (Exception e) {
			throw failure(e);
		}
	}

	@Override
	public void dispose() {
		// Clearing through setService also passes null to the plugin, and connect then returns
		// false.
		setService(null);
	}

	@Override
	public Map getItemDetails(ItemType itemType, List itemIds) throws BillingServiceProviderException {
		try {
			// The copy keeps the plugin's order and separates the result from the plugin's map.
			return new LinkedHashMap(delegate.getItemDetails(itemType, itemIds));
		} catch (Exception e) {
			throw failure(e);
		}
	}

	@Override
	public String getProvider() {
		return providerKey;
	}

	@Override
	public Map getPurchases(ItemType itemType, List itemIds) throws BillingServiceProviderException {
		Map result = new LinkedHashMap();
		try {
			Map bundles = delegate.getPurchases(itemType, itemIds);
			// Each bundle is re-keyed by the item id of its parsed purchase, not by the plugin's
			// key. For two bundles of one item, the later one wins. A single bundle that fails to
			// parse fails the whole call, and no partial map is returned.
			for (Iterator i = bundles.values().iterator(); i.hasNext();) {
				Purchase purchase = validator.toPurchase((Bundle) i.next());
				result.put(purchase.getItemId(), purchase);
			}
		} catch (Exception e) {
			throw failure(e);
		}
		return result;
	}

	@Override
	public BillingServiceProviderType getType() {
		return BillingServiceProviderType.EXTERNAL_STORE;
	}

	@Override
	public Intent initiatePurchaseFlow(String itemId, ItemType itemType, String developerPayload, Map extras,
			PurchaseFlowCallback callback) throws BillingServiceProviderException {
		// Always fails. A store purchase has to go through createPurchaseParams and launch on the
		// PurchaseFlow.
		throw new BillingServiceProviderException(BillingError.error("The store purchase flow starts from its PurchaseFlow"));
	}

	@Override
	public boolean isBillingSupported(ItemType itemType) throws BillingServiceProviderException {
		try {
			return delegate.isBillingSupported(itemType);
		} catch (Exception e) {
			throw failure(e);
		}
	}

	@Override
	public boolean isInstalled() {
		// Installed means connected, so isInstalled turns false after dispose.
		return connect();
	}

}
