/*
 * Keeps two maps from item type to an insertion-ordered map keyed by item id, one for items and
 * one for purchases, and every method locks the instance. forType creates an inner map when it is
 * missing, so reads also leave an empty entry behind for the type they asked about.
 */
package com.solsalor.sdk.billing.cache;

import com.solsalor.spi.billing.shared.domain.ItemType;
import com.solsalor.spi.billing.shared.domain.Purchase;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * In-memory {@link ISDKCache}: per item type, the items and the purchases keyed by item id.
 * Readers get copies.
 */
public class SdkCache implements ISDKCache {

	private final Map items = new HashMap();
	private final Map purchases = new HashMap();

	private static Map forType(Map byType, ItemType itemType) {
		Map map = (Map) byType.get(itemType);
		if (map == null) {
			map = new LinkedHashMap();
			byType.put(itemType, map);
		}
		return map;
	}

	@Override
	public synchronized Map getItems(ItemType itemType) {
		return new LinkedHashMap(forType(items, itemType));
	}

	@Override
	public synchronized void putItems(ItemType itemType, Map newItems) {
		// putAll merges: ids already present are replaced and the rest kept; an item missing from
		// newItems stays in the cache.
		forType(items, itemType).putAll(newItems);
	}

	@Override
	public synchronized Map getPurchases(ItemType itemType) {
		return new LinkedHashMap(forType(purchases, itemType));
	}

	@Override
	public synchronized void addPurchase(Purchase purchase) {
		// A later purchase of the same item and type replaces the earlier one.
		forType(purchases, purchase.getItemType()).put(purchase.getItemId(), purchase);
	}

	@Override
	public synchronized Purchase findPurchaseFromToken(String token) {
		// Scans every type's purchases and returns the first whose token is equal; a null token
		// matches nothing and gives null.
		for (Iterator types = purchases.values().iterator(); types.hasNext();) {
			for (Iterator i = ((Map) types.next()).values().iterator(); i.hasNext();) {
				Purchase purchase = (Purchase) i.next();
				if (token != null && token.equals(purchase.getToken())) {
					return purchase;
				}
			}
		}
		return null;
	}

	@Override
	public synchronized Purchase getPurchaseFromServer(String itemId, ItemType itemType) {
		// Returns null when this type holds no purchase for the item.
		return (Purchase) forType(purchases, itemType).get(itemId);
	}

	@Override
	public synchronized void invalidate() {
		purchases.clear();
	}

	@Override
	public synchronized void clear() {
		items.clear();
		purchases.clear();
	}

}
