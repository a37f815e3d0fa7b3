/*
 * Builds a provider Item from each server map, wraps it in a CompleteItem with the internal id,
 * currency, micros, provider and the raw map, and groups the results by item type in arrival
 * order. Once every map has been read, each group goes to the cache in a single putItems call.
 * load returns null rather than an entity list, and delete leaves the cache untouched.
 */
package com.solsalor.sdk.billing.cache;

import com.solsalor.sdk.billing.CompleteItem;
import com.solsalor.sdk.billing.flow.ItemListMessage;
import com.solsalor.shared.Entity;
import com.solsalor.spi.billing.shared.domain.Item;
import com.solsalor.spi.billing.shared.domain.ItemType;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Puts the server's items, with their providers and prices, into the SDK cache, where the
 * providers' item details and purchases read them.
 */
public class ItemListLoader implements com.solsalor.shared.EntityLoader {

	private final ISDKCache cache;

	public ItemListLoader(ISDKCache cache) {
		this.cache = cache;
	}

	@Override
	public List load(Entity e) {
		Map byType = new LinkedHashMap();
		for (Iterator i = ((ItemListMessage) e).items.iterator(); i.hasNext();) {
			Map fields = (Map) i.next();
			// valueOf throws IllegalArgumentException for a type text that is not an ItemType
			// name, and NullPointerException when the key is absent.
			ItemType type = ItemType.valueOf((String) fields.get("type"));
			// Missing or non-numeric micros text throws NumberFormatException and aborts the whole
			// load; because the cache is written only after this loop, no group reaches it.
			Long micros = Long.valueOf((String) fields.get("priceAmountMicros"));
			String currency = (String) fields.get("currency");
			Item item = new Item((String) fields.get("itemId"), type, (String) fields.get("price"),
					(String) fields.get("title"), (String) fields.get("description"), micros, currency);
			// A repeated id within one type replaces the earlier entry but keeps that entry's
			// position.
			if (!byType.containsKey(type)) {
				byType.put(type, new LinkedHashMap());
			}
			((Map) byType.get(type)).put(item.getId(), new CompleteItem(item, (String) fields.get("internalItemId"),
					currency, micros, currency, (String) fields.get("provider"), fields));
		}
		for (Iterator i = byType.entrySet().iterator(); i.hasNext();) {
			Map.Entry entry = (Map.Entry) i.next();
			cache.putItems((ItemType) entry.getKey(), (Map) entry.getValue());
		}
		return null;
	}

	@Override
	public List loadWithParams(Map params, Entity e) {
		return load(e);
	}

	@Override
	public void delete(String namespace) {
		// the items stay until the cache is cleared
	}
}
