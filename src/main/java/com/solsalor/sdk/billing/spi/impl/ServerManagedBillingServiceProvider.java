/*
 * Answers item and purchase queries from two sources: first the wrapped provider, then the SDK
 * cache. Cache entries are run through the data filter service for the requested ids and replace
 * any entry from the provider with the same key. Every other call goes through
 * DelegatingBillingServiceProvider unchanged.
 */
package com.solsalor.sdk.billing.spi.impl;

import com.solsalor.sdk.billing.CompleteItem;
import com.solsalor.spi.billing.common.client.BillingServiceProvider;
import com.solsalor.spi.billing.common.client.BillingServiceProviderException;
import com.solsalor.spi.billing.shared.domain.Item;
import com.solsalor.spi.billing.shared.domain.ItemType;
import com.solsalor.spi.billing.shared.domain.Purchase;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Decorator for a provider whose items and purchases the server manages: item details and
 * purchases come from the SDK cache the server fills, over what the provider itself reports;
 * purchase flow and consumption stay with the provider.
 */
public class ServerManagedBillingServiceProvider extends DelegatingBillingServiceProvider {

	protected final BillingServiceProvider delegate;

	public ServerManagedBillingServiceProvider(BillingServiceProvider delegate) {
		super(delegate);
		this.delegate = delegate;
	}

	@Override
	public Map<String, Item> getItemDetails(ItemType itemType, List<String> itemIds) throws BillingServiceProviderException {
		// The provider's map is copied, so overwriting entries never touches the delegate's own
		// map, and LinkedHashMap keeps the provider's order.
		Map<String, Item> result = new LinkedHashMap<String, Item>(delegate.getItemDetails(itemType, itemIds));
		// HashSet drops duplicate ids. Each cached value is a CompleteItem, and only its Item goes
		// into the result.
		Map cached = billingContext.getDataFilterService().filter(billingContext.getCache().getItems(itemType), new HashSet(itemIds));
		for (Iterator i = cached.entrySet().iterator(); i.hasNext();) {
			Map.Entry entry = (Map.Entry) i.next();
			result.put((String) entry.getKey(), ((CompleteItem) entry.getValue()).getItem());
		}
		return result;
	}

	@Override
	public Map<String, Purchase> getPurchases(ItemType itemType, List<String> itemIds) throws BillingServiceProviderException {
		Map<String, Purchase> result = new LinkedHashMap<String, Purchase>(delegate.getPurchases(itemType, itemIds));
		// Cached purchases go in as they are, with no unwrapping; on a shared key the cached
		// purchase wins.
		result.putAll(billingContext.getDataFilterService().filter(billingContext.getCache().getPurchases(itemType), new HashSet(itemIds)));
		return result;
	}

	@Override
	public BillingServiceProviderType getType() {
		return BillingServiceProviderType.FLEXION_MANAGED_ITEMS;
	}

}
