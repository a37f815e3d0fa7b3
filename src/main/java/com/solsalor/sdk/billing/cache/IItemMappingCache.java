package com.solsalor.sdk.billing.cache;

import java.util.List;

/**
 * Maps the game's item ids to a provider's item ids and back.
 */
public interface IItemMappingCache {

	void putMapping(String devItemId, String provider, String sdkItemId);

	String mapDevItemId(String devItemId, String provider);

	List mapDevItemIds(List devItemIds, String provider);

	String mapSdkItemId(String sdkItemId, String provider);

}
