package com.solsalor.sdk.billing.cache;

import com.solsalor.spi.billing.shared.domain.ItemType;

import java.util.Map;

/**
 * Items known for a type, keyed by item id.
 */
public interface ItemCache {

	Map getItems(ItemType itemType);

}
