/*
 * Keeps, under the instance lock, an insertion-ordered map of items keyed by id for each item
 * type; unlike SdkCache, reading an unknown type creates no entry.
 */
package com.solsalor.sdk.billing.cache;

import com.solsalor.spi.billing.shared.domain.Item;
import com.solsalor.spi.billing.shared.domain.ItemType;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * In-memory {@link StoreItemCache}; readers get copies.
 */
public class SdkStoreItemCache implements StoreItemCache {

	private final Map items = new HashMap();

	@Override
	public synchronized Map getItems(ItemType itemType) {
		Map map = (Map) items.get(itemType);
		return map == null ? new LinkedHashMap() : new LinkedHashMap(map);
	}

	@Override
	public synchronized void invalidate(ItemType itemType) {
		// Drops the whole type; the next add starts a fresh map.
		items.remove(itemType);
	}

	@Override
	public synchronized void add(Item item) {
		Map map = (Map) items.get(item.getType());
		if (map == null) {
			map = new LinkedHashMap();
			items.put(item.getType(), map);
		}
		// An item whose id is already present replaces the old one in place.
		map.put(item.getId(), item);
	}

}
