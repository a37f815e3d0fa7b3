/*
 * Wraps another billing provider and translates item ids between the developer's ids and the ids
 * the wrapped store uses, through a mapping cache that is also keyed by provider name. Outgoing
 * ids in detail, purchase and purchase-flow calls go through the dev-to-provider mapping. Returned
 * maps are rebuilt with both their keys and the embedded item or purchase ids passed through
 * mapSdkItemId. A purchase flow's callback is wrapped in a MappingPurchaseFlowCallback that is
 * given this provider.
 */
package com.solsalor.sdk.billing.spi.impl;

import android.content.Intent;
import android.util.Log;

import com.solsalor.sdk.billing.cache.IItemMappingCache;
import com.solsalor.spi.billing.common.client.BillingServiceProvider;
import com.solsalor.spi.billing.common.client.BillingServiceProviderException;
import com.solsalor.spi.billing.common.client.PurchaseFlowCallback;
import com.solsalor.spi.billing.shared.domain.Item;
import com.solsalor.spi.billing.shared.domain.ItemType;
import com.solsalor.spi.billing.shared.domain.Purchase;
import com.solsalor.util.LogTag;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ItemIdMappingProvider extends DelegatingBillingServiceProvider {

    private final static String TAG = LogTag.SPI.getTag(ItemIdMappingProvider.class);

    /**
     * Each lookup also passes getProvider(), so the same developer id can map differently per
     * store.
     */
    private final IItemMappingCache mappingCache;

    public ItemIdMappingProvider(BillingServiceProvider billingServiceProvider, IItemMappingCache mappingCache) {
        super(billingServiceProvider);
        this.mappingCache = mappingCache;
    }

    /**
     * Copies every field and replaces only the id with its mapSdkItemId result, which matches the
     * key the item is stored under in the rebuilt map.
     */
    private Item toSdkItem(Item item) {
        return new Item(mappingCache.mapSdkItemId(item.getId(), getProvider()), item.getType(), item.getPrice(), item.getTitle(), item.getDescription(), item.getPriceAmountMicros(), item.getPriceCurrencyCode());
    }

    /**
     * Package-visible and rebuilds the purchase with only the item id mapped; order id, token,
     * state and payload are copied unchanged.
     */
    Purchase toSdkPurchase(Purchase purchase) {
        return new Purchase(purchase.getItemType(), purchase.getOrderId(), mappingCache.mapSdkItemId(purchase.getItemId(), getProvider()), purchase.getPurchaseTime(),
                purchase.getState(), purchase.getDeveloperPayload(), purchase.getToken(), resolveProvider(purchase));
    }

    private String resolveProvider(Purchase purchase) {
        if (purchase instanceof Purchase) {
            return purchase.getProvider();
        }
        return "unknown";
    }


    @Override
    public Map getItemDetails(final ItemType itemType, final List itemIds) throws BillingServiceProviderException {
        // map item ids from developer to SDK
        Log.d(TAG, "Checking for item ids to map in getItemDetails call");
        // Example: for developer ids [x, y], the cache returns the store's ids and the wrapped
        // provider answers with a map keyed by those ids.
        List mappedIds = mappingCache.mapDevItemIds(itemIds, getProvider());
        Map<String, Item> itemDetails = provider.getItemDetails(itemType, mappedIds);

        // map item ids back to developer ids
        Map map = new HashMap(itemDetails.size());
        for (String s : itemDetails.keySet()) {
            String devItemId = mappingCache.mapSdkItemId(s, getProvider());
            map.put(devItemId, toSdkItem(itemDetails.get(s)));
            Log.d(TAG, "Mapping item id '" + s + "' to '" + devItemId + "'");
        }
        return map;
    }

    @Override
    public Map getPurchases(final ItemType itemType, final List itemIds) throws BillingServiceProviderException {
        // map item ids from developer to SDK
        Log.d(TAG, "Checking for item ids to map in getPurchases call");
        List mappedIds = mappingCache.mapDevItemIds(itemIds, getProvider());
        Map<String, Purchase> purchases = provider.getPurchases(itemType, mappedIds);

        // map item ids back to developer ids
        Map map = new HashMap(purchases.size());
        for (String s : purchases.keySet()) {
            String devItemId = mappingCache.mapSdkItemId(s, getProvider());
            map.put(devItemId, toSdkPurchase(purchases.get(s)));
            Log.d(TAG, "Mapping item id '" + s + "' to '" + devItemId + "'");
        }
        return map;
    }

    @Override
    public Intent initiatePurchaseFlow(final String itemId, final ItemType itemType, final String developerPayload, final Map additionalExtras, final PurchaseFlowCallback purchaseFlowCallback)
            throws BillingServiceProviderException {

        // map item id from developer to SDK and pass it to decorated provider
        Log.d(TAG, "Checking for item id to map in initiatePurchaseFlow call");
        // Only the item id is mapped. Type, payload and extras pass through unchanged, and the
        // caller's callback is wrapped together with this provider.
        String providerItemId = mappingCache.mapDevItemId(itemId, getProvider());
        Log.d(TAG, "Mapping item id '" + itemId + "' to '" + providerItemId + "'");
        return provider.initiatePurchaseFlow(providerItemId, itemType, developerPayload, additionalExtras, new MappingPurchaseFlowCallback(this, purchaseFlowCallback));
    }

}
