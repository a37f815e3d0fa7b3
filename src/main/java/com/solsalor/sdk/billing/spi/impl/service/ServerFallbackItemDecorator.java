/*
 * Wraps a billing provider so that item lookups can still return results when the store fails. If
 * the delegate throws, or returns null or an empty map, getItemDetails can fill in items from the
 * server-managed cache via super, placeholder in-app items, or both. isBillingSupported and
 * isInstalled also report success whenever a fallback is active. The placeholder settings come
 * from configure, which must run before lookups for placeholder pricing to take effect.
 */
package com.solsalor.sdk.billing.spi.impl.service;

import android.content.Intent;
import android.util.Log;

import com.solsalor.sdk.billing.spi.impl.ServerManagedBillingServiceProvider;
import com.solsalor.spi.billing.common.client.BillingServiceProvider;
import com.solsalor.spi.billing.common.client.BillingServiceProviderException;
import com.solsalor.spi.billing.common.client.PurchaseFlowCallback;
import com.solsalor.spi.billing.shared.domain.Item;
import com.solsalor.spi.billing.shared.domain.ItemType;
import com.solsalor.util.LogTag;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import lombok.SneakyThrows;

public class ServerFallbackItemDecorator extends ServerManagedBillingServiceProvider {

	private final static String TAG = LogTag.SPI.getTag(ServerFallbackItemDecorator.class);

	private final boolean cacheFallback;
	private final boolean placeholderPricing;
	/**
	 * Stays false until configure reads a property whose text is "true" in any letter case; a
	 * missing property parses as false.
	 */
	private boolean placeholderPriceEnabled;
	private String placeholderPriceText;
	

	public ServerFallbackItemDecorator(BillingServiceProvider delegate, boolean cacheFallback, boolean placeholderPricing) {
		super(delegate);
		this.cacheFallback = cacheFallback;
		this.placeholderPricing = placeholderPricing;
		Log.d(TAG, "ServerFallbackItemDecorator constructed");
	}
	
	/**
	 * Builds an Item that reuses the configured price text but fixed title, description, amount 1
	 * and currency "USD".
	 */
	private Item createPlaceholderItem(ItemType itemType, String itemId) {
		return new Item(
				itemId, 
				itemType, 
				placeholderPriceText, 
				"title", 
				"description", 
				Long.valueOf(1), 
				"USD"
				);
	}
	
	/**
	 * For example, cacheFallback false, placeholderPricing true and the property "true" give true;
	 * the same with the property absent gives false.
	 */
	private boolean isFallback() {
		return cacheFallback || (placeholderPricing && placeholderPriceEnabled); 
	}
	
	@Override
	public void configure(Map properties) {
		Log.d(TAG, "Configuring with properties: " + properties);
		
		// Property values must be strings; any other type fails this cast with ClassCastException.
		placeholderPriceEnabled = Boolean.parseBoolean((String) properties.get("placeholderPriceEnabled"));
		placeholderPriceText = (String) properties.get("placeholderPriceText");
		
		super.configure(properties);
	}
	
	@Override
	public void consumePurchase(String purchaseToken) throws BillingServiceProviderException {
		delegate.consumePurchase(purchaseToken);
	}
	
	@Override
	@SneakyThrows
	public final Map getItemDetails(ItemType itemType, List itemIds) {
		Map<String, Item> items = null;
		BillingServiceProviderException error = null;
		try {
			items = delegate.getItemDetails(itemType, itemIds);
		} catch (BillingServiceProviderException e) {
			error = e;
		} finally {
			// A null or empty result counts as a failure even when nothing was thrown.
			boolean hasError = (items == null || items.isEmpty() || error != null);
			// The delegate's map is copied so fallback entries are never written into it.
			Map<String, Item> retval = items == null ? null : new LinkedHashMap<String, Item>(items);
			if (hasError && isFallback()) {
				if (retval == null) retval = new LinkedHashMap<String, Item>();
				// Tracks requested ids that are still unresolved, so placeholders are made only
				// for ids the cache did not supply.
				List itemIdsLeft = new ArrayList<String>(itemIds);
				if (cacheFallback) {
					Log.d(TAG, "Getting itemdetails from cache");
					Map<String, Item> fromCache = super.getItemDetails(itemType, itemIds);
					
					retval.putAll(fromCache);
					itemIdsLeft.removeAll(fromCache.keySet());
				}

				// Placeholders are made only for IN_APP items; for example, ids [a, b] with a
				// found in the cache get a placeholder just for b.
				if (placeholderPricing && placeholderPriceEnabled && itemType == ItemType.IN_APP) {
					Log.d(TAG, "Creating placeholder prices");		
					for (Object itemId : itemIdsLeft) {
						retval.put((String)itemId, createPlaceholderItem(itemType, (String)itemId));
					}
				}
				items = retval;
			} else if(error != null) {
				// With no fallback, a thrown error is rethrown; a null or empty result without an
				// error is returned unchanged.
				throw error;
			}
		}
		
		return items;
	}

	@Override
	public final Map getPurchases(ItemType itemType, List itemIds) throws BillingServiceProviderException {
		return delegate.getPurchases(itemType, itemIds);
	}
	
	@Override
	public BillingServiceProvider.BillingServiceProviderType getType() {
		return delegate.getType();
	}

	@Override
	public Intent initiatePurchaseFlow(String itemId, ItemType itemType, String developerPayload, 
			Map extraParams, 
			PurchaseFlowCallback callback) 
					throws BillingServiceProviderException {
		return delegate.initiatePurchaseFlow(itemId,itemType,developerPayload,extraParams,callback);
	}

	/**
	 * A false answer from the delegate is returned as is; only an exception turns into true, and
	 * only when a fallback is active.
	 */
	@Override
	public final boolean isBillingSupported(ItemType itemType) throws BillingServiceProviderException {
		boolean supported = false;
		try {
			supported = delegate.isBillingSupported(itemType);
			return supported;
		} catch (BillingServiceProviderException e) {
			if (isFallback()) {
				supported = true;
			} else {
				throw e;
			}
		}
		return supported;
	}

	@Override
	public boolean isInstalled() {
		// With a fallback active, the provider reports installed without checking the superclass.
		return isFallback() || super.isInstalled();
	}
}
