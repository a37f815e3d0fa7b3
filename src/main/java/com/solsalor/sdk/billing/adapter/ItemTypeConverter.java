package com.solsalor.sdk.billing.adapter;

import com.solsalor.sdk.billing.ItemType;

/**
 * Converts item types between the game's API and the provider layer, by name.
 */
public final class ItemTypeConverter {

	private ItemTypeConverter() {
	}

	public static com.solsalor.spi.billing.shared.domain.ItemType toSpi(ItemType type) {
		return type == null ? null : com.solsalor.spi.billing.shared.domain.ItemType.valueOf(type.name());
	}

	public static ItemType toSdk(com.solsalor.spi.billing.shared.domain.ItemType type) {
		return type == null ? null : ItemType.valueOf(type.name());
	}

}
