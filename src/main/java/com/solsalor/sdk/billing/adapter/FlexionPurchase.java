/*
 * Wraps a provider-layer purchase and forwards each field to it; only item type and state are
 * converted, both by enum constant name, so each provider value needs an SDK constant of the same
 * name.
 */
package com.solsalor.sdk.billing.adapter;

import com.solsalor.sdk.billing.ItemType;
import com.solsalor.sdk.billing.Purchase;
import com.solsalor.sdk.billing.PurchaseState;

import java.util.Date;

/**
 * A provider purchase as the game sees it.
 */
public class FlexionPurchase implements Purchase {

	private final com.solsalor.spi.billing.shared.domain.Purchase purchase;

	public FlexionPurchase(com.solsalor.spi.billing.shared.domain.Purchase purchase) {
		this.purchase = purchase;
	}

	@Override
	public String getDeveloperPayload() {
		return purchase.getDeveloperPayload();
	}

	@Override
	public String getItemId() {
		return purchase.getItemId();
	}

	@Override
	public ItemType getItemType() {
		// toSdk gives null for a null type; a name missing from the SDK enum makes valueOf throw
		// IllegalArgumentException.
		return ItemTypeConverter.toSdk(purchase.getItemType());
	}

	@Override
	public String getOrderId() {
		return purchase.getOrderId();
	}

	@Override
	public Date getPurchaseTime() {
		return purchase.getPurchaseTime();
	}

	@Override
	public PurchaseState getState() {
		// A null state gives null instead of an exception; for example, provider PENDING becomes
		// PurchaseState.PENDING.
		return purchase.getState() == null ? null : PurchaseState.valueOf(purchase.getState().name());
	}

	@Override
	public String getToken() {
		return purchase.getToken();
	}

	@Override
	public String toString() {
		return "FlexionPurchase [" + purchase + "]";
	}

}
