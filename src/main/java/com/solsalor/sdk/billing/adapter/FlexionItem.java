/*
 * Wraps a provider-layer item and returns its id, title and price unchanged; toString embeds the
 * wrapped item's own text, with no conversion anywhere.
 */
package com.solsalor.sdk.billing.adapter;

import com.solsalor.sdk.billing.Item;

/**
 * A provider item as the game sees it.
 */
public class FlexionItem implements Item {

	private final com.solsalor.spi.billing.shared.domain.Item item;

	public FlexionItem(com.solsalor.spi.billing.shared.domain.Item item) {
		this.item = item;
	}

	@Override
	public String getId() {
		return item.getId();
	}

	@Override
	public String getTitle() {
		return item.getTitle();
	}

	@Override
	public String getPrice() {
		return item.getPrice();
	}

	@Override
	public String toString() {
		return "FlexionItem [" + item + "]";
	}

}
