/*
 * Wraps each provider purchase in a FlexionPurchase under its original key and returns a new map.
 * A null input yields an empty map rather than null.
 */
package com.solsalor.sdk.billing.mapping;

import com.solsalor.sdk.billing.adapter.FlexionPurchase;
import com.solsalor.spi.billing.shared.domain.Purchase;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Maps provider purchases to the game's purchases, keeping the keys.
 */
public final class PurchasesMapper {

	private PurchasesMapper() {
	}

	public static Map map(Map purchases) {
		Map result = new LinkedHashMap();
		if (purchases != null) {
			for (Iterator it = purchases.entrySet().iterator(); it.hasNext();) {
				Map.Entry entry = (Map.Entry) it.next();
				// A value that is not a Purchase makes this cast throw ClassCastException.
				result.put(entry.getKey(), new FlexionPurchase((Purchase) entry.getValue()));
			}
		}
		return result;
	}

}
