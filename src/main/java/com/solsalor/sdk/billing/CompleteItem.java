/*
 * Value holder that pairs a domain Item with pricing, provider and extras data. Item-level fields
 * such as type, price, title and description are read through from the wrapped Item on each call.
 */
package com.solsalor.sdk.billing;

import com.solsalor.spi.billing.shared.domain.Item;
import com.solsalor.spi.billing.shared.domain.ItemType;

import java.util.Map;

public class CompleteItem {

	private final Item item;
	private final String internalItemId;
	private final String currency;
	private final Long priceAmountMicros;
	private final String priceCurrencyCode;
	private final String provider;
	private final Map extras;

	public CompleteItem(Item item, String internalItemProductId, String currency, Long priceAmountMicros, String priceCurrencyCode, String provider, Map extras) {
		super();
		this.item = item;
		// Stored from the internalItemProductId argument.
		this.internalItemId = internalItemProductId;
		this.currency = currency;
		this.priceAmountMicros = priceAmountMicros;
		this.priceCurrencyCode = priceCurrencyCode;
		this.provider = provider;
		this.extras = extras;
	}

	public Item getItem() {
		return item;
	}

	public String getItemId() {
		// Throws NullPointerException when item is null; use getNullSafeItemId where the item may
		// be absent.
		return item.getId();
	}
	
	public String getInternalItemId() {
		return internalItemId;
	}

	public String getNullSafeItemId() {
		// For example, a CompleteItem built with a null item returns null here instead of
		// throwing.
		return (item != null) ? item.getId() : null;
	}
	
	public String getCurrency() {
		return currency;
	}
	
	public String getProvider() {
		return provider;
	}
	
	public Map getExtras() {
		return extras;
	}
	
	public ItemType getType() {
		return item.getType();
	}

	/**
	 * This is the Item's own price string, separate from the priceAmountMicros and
	 * priceCurrencyCode held here.
	 */
	public String getPrice() {
		return item.getPrice();
	}

	public String getTitle() {
		return item.getTitle();
	}

	public String getDescription() {
		return item.getDescription();
	}
	
	public Long getPriceAmountMicros() {
		return priceAmountMicros;
	}
	
	public String getPriceCurrencyCode() {
		return priceCurrencyCode;
	}

	/**
	 * The price in micros, as sent with a ticket request; may be null.
	 */
	public Long getAmount() {
		// Same value as getPriceAmountMicros.
		return priceAmountMicros;
	}

	/**
	 * The extras, as sent with a ticket request.
	 */
	public Map getMetadata() {
		// Same map as getExtras; neither getter copies it.
		return extras;
	}

	@Override
	public String toString() {
		// extras is left out of this text.
		return "CompleteItem [item=" + item + ", internalItemId=" + internalItemId
				+ ", currency=" + currency + ", priceAmountMicros="
				+ priceAmountMicros + ", priceCurrencyCode="
				+ priceCurrencyCode + ", provider=" + provider + "]";
	}

}
