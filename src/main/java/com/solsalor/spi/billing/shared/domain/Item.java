/*
 * Holds one item's details in final fields set once by the constructor, with getters and a
 * toString for logging. The price is kept both as display text and as a Long amount with a
 * currency code.
 */
package com.solsalor.spi.billing.shared.domain;

/**
 * Item details as a provider reports them.
 */
public class Item {

	private final String id;
	private final ItemType type;
	private final String price;
	private final String title;
	private final String description;
	/**
	 * A boxed Long, so the constructor accepts null here.
	 */
	private final Long priceAmountMicros;
	private final String priceCurrencyCode;

	public Item(String id, ItemType type, String price, String title, String description, Long priceAmountMicros, String priceCurrencyCode) {
		this.id = id;
		this.type = type;
		this.price = price;
		this.title = title;
		this.description = description;
		this.priceAmountMicros = priceAmountMicros;
		this.priceCurrencyCode = priceCurrencyCode;
	}

	public String getId() {
		return id;
	}

	public ItemType getType() {
		return type;
	}

	public String getPrice() {
		return price;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public Long getPriceAmountMicros() {
		return priceAmountMicros;
	}

	public String getPriceCurrencyCode() {
		return priceCurrencyCode;
	}

	@Override
	public String toString() {
		// Leaves description out of the text while every other field appears, with null parts
		// printed as "null".
		return "Item [id=" + id + ", type=" + type + ", price=" + price + ", title=" + title
				+ ", priceAmountMicros=" + priceAmountMicros + ", priceCurrencyCode=" + priceCurrencyCode + "]";
	}

}
