package com.solsalor.sdk.billing.cache;

import com.solsalor.spi.billing.shared.domain.Item;
import com.solsalor.spi.billing.shared.domain.ItemType;

/**
 * Items the store reported, keyed by item id.
 */
public interface StoreItemCache extends ItemCache {

	void invalidate(ItemType itemType);

	void add(Item item);

}
