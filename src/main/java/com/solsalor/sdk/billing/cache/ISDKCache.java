package com.solsalor.sdk.billing.cache;

import com.solsalor.spi.billing.shared.domain.ItemType;
import com.solsalor.spi.billing.shared.domain.Purchase;

import java.util.Map;

/**
 * Items ({@code CompleteItem}) and purchases of the server-managed providers, keyed by item id.
 */
public interface ISDKCache extends ItemCache {

	void putItems(ItemType itemType, Map items);

	Map getPurchases(ItemType itemType);

	void addPurchase(Purchase purchase);

	Purchase findPurchaseFromToken(String token);

	/**
	 * @return the purchase of the item as the server last reported it, or null
	 */
	Purchase getPurchaseFromServer(String itemId, ItemType itemType);

	/** Drops the purchases, so that they are reported afresh. */
	void invalidate();

	/** Drops items and purchases. */
	void clear();

}
