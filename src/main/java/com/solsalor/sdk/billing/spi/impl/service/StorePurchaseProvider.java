/*
 * A StoreProviderWrapper whose purchase calls use a PurchaseTracker instead of the store:
 * consuming a purchase removes its token from the tracker, and listing purchases returns the
 * tracker's entries for the item type.
 */
package com.solsalor.sdk.billing.spi.impl.service;

import com.solsalor.sdk.billing.spi.impl.service.tracking.PurchaseTracker;
import com.solsalor.spi.billing.shared.domain.ItemType;
import com.solsalor.spi.billing.store.client.StoreServiceProvider;

import java.util.List;
import java.util.Map;

@SuppressWarnings({ "rawtypes" })
public class StorePurchaseProvider extends StoreProviderWrapper {

	private final PurchaseTracker tracker;

	public StorePurchaseProvider(
			String providerKey,
			StoreServiceProvider delegate, 
			PurchaseValidator validator, PurchaseTracker tracker) {
		super(providerKey, delegate, validator);
		this.tracker = tracker;
	}
	
	@Override
	public void consumePurchase(String purchaseToken) {
		// Consumption only updates local tracking; nothing here contacts the store.
		tracker.remove(purchaseToken);
	}


	@Override
	public Map getPurchases(ItemType itemType, List itemIds) {
		// itemIds is ignored, so every tracked purchase of the type is returned.
		return tracker.getPurchases(itemType);
	}
}
