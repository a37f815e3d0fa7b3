/*
 * Keeps two maps whose keys join provider, '/', and an id, one from game ids to provider ids and
 * one back, so each lookup is scoped to a provider. Every method locks the instance.
 */
package com.solsalor.sdk.billing.cache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * In-memory {@link IItemMappingCache}. An id with no mapping stands for itself.
 */
public class ItemMappingCache implements IItemMappingCache {

	private final Map devToSdk = new HashMap();
	private final Map sdkToDev = new HashMap();

	@Override
	public synchronized void putMapping(String devItemId, String provider, String sdkItemId) {
		// Example: putMapping("gold", "fortumo", "f_gold") stores "fortumo/gold" to "f_gold" and
		// "fortumo/f_gold" to "gold".
		devToSdk.put(provider + '/' + devItemId, sdkItemId);
		sdkToDev.put(provider + '/' + sdkItemId, devItemId);
	}

	@Override
	public synchronized String mapDevItemId(String devItemId, String provider) {
		String sdkItemId = (String) devToSdk.get(provider + '/' + devItemId);
		return sdkItemId == null ? devItemId : sdkItemId;
	}

	@Override
	public synchronized List mapDevItemIds(List devItemIds, String provider) {
		List result = new ArrayList();
		for (Iterator i = devItemIds.iterator(); i.hasNext();) {
			result.add(mapDevItemId((String) i.next(), provider));
		}
		return result;
	}

	@Override
	public synchronized String mapSdkItemId(String sdkItemId, String provider) {
		String devItemId = (String) sdkToDev.get(provider + '/' + sdkItemId);
		return devItemId == null ? sdkItemId : devItemId;
	}

}
