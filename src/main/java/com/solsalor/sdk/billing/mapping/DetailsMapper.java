/*
 * Wraps each provider item in a FlexionItem under its original key and returns a new map. A null
 * input gives an empty map, not null.
 */
package com.solsalor.sdk.billing.mapping;

import com.solsalor.sdk.billing.adapter.FlexionItem;
import com.solsalor.spi.billing.shared.domain.Item;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Maps provider item details to the game's items, keeping the keys.
 */
public final class DetailsMapper {

	private DetailsMapper() {
	}

	public static Map map(Map details) {
		// The LinkedHashMap keeps the entries in the order the source map iterates them.
		Map result = new LinkedHashMap();
		if (details != null) {
			for (Iterator it = details.entrySet().iterator(); it.hasNext();) {
				Map.Entry entry = (Map.Entry) it.next();
				result.put(entry.getKey(), new FlexionItem((Item) entry.getValue()));
			}
		}
		return result;
	}

}
