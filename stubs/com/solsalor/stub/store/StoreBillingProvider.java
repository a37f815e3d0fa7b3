/*
 * Stand-in for the store plugin's provider (the store app is a host program): asks the store's
 * bound billing service, and hands on its answers as bundles keyed by item id.
 */
package com.solsalor.stub.store;

import android.os.Bundle;
import android.util.Log;

import com.solsalor.spi.billing.shared.domain.ItemType;
import com.solsalor.spi.billing.store.client.StoreServiceProvider;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StoreBillingProvider implements StoreServiceProvider {

    private IStoreBillingService service;

    private static Map toMap(Bundle bundles) {
        Map map = new LinkedHashMap();
        for (Iterator i = bundles.keySet().iterator(); i.hasNext();) {
            String itemId = (String) i.next();
            map.put(itemId, bundles.getBundle(itemId));
        }
        return map;
    }

    @Override
    public void configure(Map config) {
        Log.d("Store", "Configured with " + config);
    }

    @Override
    public void setService(Object serviceInterface) {
        service = (IStoreBillingService) serviceInterface;
    }

    @Override
    public boolean isBillingSupported(ItemType itemType) throws Exception {
        return service.isBillingSupported(itemType.name());
    }

    @Override
    public Map getItemDetails(ItemType itemType, List itemIds) throws Exception {
        return toMap(service.getItemDetails(itemType.name(), itemIds));
    }

    @Override
    public Map getPurchases(ItemType itemType, List itemIds) throws Exception {
        return toMap(service.getPurchases(itemType.name()));
    }

    @Override
    public void consumePurchase(String token) throws Exception {
        service.consumePurchase(token);
    }
}
