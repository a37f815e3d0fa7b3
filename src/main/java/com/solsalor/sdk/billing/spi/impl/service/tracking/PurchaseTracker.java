/*
 * Keeps the store purchases not yet consumed, in the order they were added. add and remove match
 * entries by purchase token. All methods share the map under the instance lock.
 */
package com.solsalor.sdk.billing.spi.impl.service.tracking;

import com.solsalor.spi.billing.shared.domain.ItemType;
import com.solsalor.spi.billing.shared.domain.Purchase;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The store purchases made on this device and not consumed yet, keyed by item id.
 */
public class PurchaseTracker {

	private final Map purchases = new LinkedHashMap();

	public synchronized void add(Purchase purchase) {
		// Adding a token again replaces the purchase but keeps its first position.
		purchases.put(purchase.getToken(), purchase);
	}

	public synchronized void remove(String token) {
		purchases.remove(token);
	}

	public synchronized Map getPurchases(ItemType itemType) {
		// Returns a new map keyed by item id. For two tracked purchases of one item, the one added
		// later wins.
		Map result = new LinkedHashMap();
		for (Iterator i = purchases.values().iterator(); i.hasNext();) {
			Purchase purchase = (Purchase) i.next();
			if (purchase.getItemType() == itemType) {
				result.put(purchase.getItemId(), purchase);
			}
		}
		return result;
	}

}
