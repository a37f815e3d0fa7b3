package com.solsalor.spi.billing.store.client;

import com.solsalor.spi.billing.shared.domain.ItemType;

import java.util.List;
import java.util.Map;

/**
 * Store side of the queries; the implementation is named by the provider configuration.
 * Results are raw store bundles keyed by item id.
 */
public interface StoreServiceProvider {

	void configure(Map config);

	void setService(Object serviceInterface);

	boolean isBillingSupported(ItemType itemType) throws Exception;

	Map getItemDetails(ItemType itemType, List itemIds) throws Exception;

	Map getPurchases(ItemType itemType, List itemIds) throws Exception;

	void consumePurchase(String token) throws Exception;

}
