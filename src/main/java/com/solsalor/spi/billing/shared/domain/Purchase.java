/*
 * Holds one purchase as a provider reports it, in final fields set once by the constructor and
 * read through getters. No field is checked, so any of them may be null.
 */
package com.solsalor.spi.billing.shared.domain;

import java.util.Date;

/**
 * Purchase as a provider reports it.
 */
public class Purchase {

	private final ItemType itemType;
	private final String orderId;
	private final String itemId;
	/**
	 * Date is mutable, and both the constructor and getPurchaseTime hand over the same object, so
	 * a change to it shows through every holder.
	 */
	private final Date purchaseTime;
	private final PurchaseState state;
	private final String developerPayload;
	private final String token;
	private final String provider;

	public Purchase(ItemType itemType, String orderId, String itemId, Date purchaseTime, PurchaseState state, String developerPayload, String token, String provider) {
		this.itemType = itemType;
		this.orderId = orderId;
		this.itemId = itemId;
		this.purchaseTime = purchaseTime;
		this.state = state;
		this.developerPayload = developerPayload;
		this.token = token;
		this.provider = provider;
	}

	public ItemType getItemType() {
		return itemType;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getItemId() {
		return itemId;
	}

	public Date getPurchaseTime() {
		return purchaseTime;
	}

	public PurchaseState getState() {
		return state;
	}

	public String getDeveloperPayload() {
		return developerPayload;
	}

	public String getToken() {
		return token;
	}

	public String getProvider() {
		return provider;
	}

	@Override
	public String toString() {
		// Prints every field, including token and developerPayload, with null parts shown as
		// "null".
		return "Purchase [itemType=" + itemType + ", orderId=" + orderId + ", itemId=" + itemId
				+ ", purchaseTime=" + purchaseTime + ", state=" + state + ", developerPayload=" + developerPayload
				+ ", token=" + token + ", provider=" + provider + "]";
	}

}
