/*
 * Declares the synchronous counterpart of AsyncBillingServiceProvider: queries return their
 * results directly, keyed by item id, and failures surface as BillingServiceProviderException. It
 * also reports a BillingServiceProviderType and uses generic types where the async form uses raw
 * ones.
 */
package com.solsalor.spi.billing.common.client;

import android.content.Intent;

import com.solsalor.spi.billing.shared.domain.Item;
import com.solsalor.spi.billing.shared.domain.ItemType;
import com.solsalor.spi.billing.shared.domain.Purchase;
import com.solsalor.spi.common.client.Service;

import java.util.List;
import java.util.Map;

/**
 * A billing provider as the SDK drives it.
 */
public interface BillingServiceProvider extends Service {

	enum BillingServiceProviderType {
		UNDEFINED,
		EXTERNAL_STORE,
		FLEXION_MANAGED_ITEMS
	}

	void configure(Map<String, Object> config);

	boolean connect();

	void consumePurchase(String token) throws BillingServiceProviderException;

	void dispose();

	/**
	 * The result maps item ids to Item details.
	 */
	Map<String, Item> getItemDetails(ItemType itemType, List<String> itemIds) throws BillingServiceProviderException;

	String getProvider();

	Map<String, Purchase> getPurchases(ItemType itemType, List<String> itemIds) throws BillingServiceProviderException;

	BillingServiceProviderType getType();

	/**
	 * Returns an Intent and also takes a callback, so the purchase outcome reaches the caller
	 * through PurchaseFlowCallback.
	 */
	Intent initiatePurchaseFlow(String itemId, ItemType itemType, String developerPayload, Map<String, String> extras, PurchaseFlowCallback callback) throws BillingServiceProviderException;

	boolean isBillingSupported(ItemType itemType) throws BillingServiceProviderException;

	boolean isInstalled();

}
