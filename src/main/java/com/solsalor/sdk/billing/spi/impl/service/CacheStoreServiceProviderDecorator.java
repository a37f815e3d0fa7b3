/*
 * Passes every call to the wrapped PurchaseServiceProvider unchanged except getItemDetails. That
 * method also refreshes the shared StoreItemCache with what the delegate returned. The cache comes
 * from the BillingContext singleton and is not owned by this object, so other readers see the
 * items added here.
 */
package com.solsalor.sdk.billing.spi.impl.service;

import android.content.Intent;
import android.os.IInterface;
import android.util.Log;

import com.solsalor.client.context.ClientContext;
import com.solsalor.sdk.billing.BillingContext;
import com.solsalor.sdk.billing.IBillingContext;
import com.solsalor.sdk.billing.cache.StoreItemCache;
import com.solsalor.spi.billing.common.client.BillingServiceProvider;
import com.solsalor.spi.billing.common.client.BillingServiceProviderException;
import com.solsalor.spi.billing.common.client.PurchaseFlowCallback;
import com.solsalor.spi.billing.shared.domain.Item;
import com.solsalor.spi.billing.shared.domain.ItemType;
import com.solsalor.util.LogTag;

import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

@SuppressWarnings({ "rawtypes", "unchecked" })
public class CacheStoreServiceProviderDecorator implements PurchaseServiceProvider {

	/**
	 * A tag for logging.
	 */
	private static final String TAG = LogTag.SDK.getTag(CacheStoreServiceProviderDecorator.class);
	
	/**
	 * Reference to delegate provider.
	 */
	private final PurchaseServiceProvider delegate;
	
	/**
	 * Reference to item cache.
	 */
	private final StoreItemCache storeItemCache;
	
	public CacheStoreServiceProviderDecorator(PurchaseServiceProvider delegate, IBillingContext billingContext) {
		this.delegate = delegate;
		// The cache is looked up once, when the object is built, so every later call writes to
		// that same instance.
		this.storeItemCache = BillingContext.getInstance().getStoreItemCache();
		Log.v(TAG, "CacheStoreServiceProviderDecorator created.");
	}
	
	public void setServiceInterface(IInterface serviceInterface) {
		// setService and setServiceInterface both end here; the generic setService casts first, so
		// a value that is not an IInterface fails with ClassCastException before reaching the
		// delegate.
		delegate.setService(serviceInterface);
	}

	@Override
	public void setSdkContext(ClientContext sdkContext) {
		delegate.setSdkContext(sdkContext);
	}

	@Override
	public void accept(IBillingContext context) {
		delegate.accept(context);
	}
	
	@Override
	public void setService(Object service) {
		setServiceInterface((IInterface)service);
	}

	@Override
	public void configure(Map properties) {
		delegate.configure(properties);
	}

	@Override
	public boolean connect() { 
		return delegate.connect(); 
	}

	@Override
	public void consumePurchase(String purchaseToken) throws BillingServiceProviderException { 
		delegate.consumePurchase(purchaseToken);
	}

	@Override
	public void dispose() { 
		delegate.dispose(); 
	}

	@Override
	public Map getItemDetails(ItemType itemType, List itemIds) throws BillingServiceProviderException {
		// If the delegate throws, the exception propagates before the cache is touched, so
		// existing entries for this type survive a failed lookup.
		Map items = delegate.getItemDetails(itemType, itemIds);
		Log.v(TAG, "Invalidate cache.");
		// Invalidation is scoped to the requested itemType and happens only after a successful
		// delegate call, just before the new items are added.
		storeItemCache.invalidate(itemType);
		
		Log.v(TAG, "Add '" + (items != null ? String.valueOf(items.size()) : "null") + "' items to cache.");
		// Only the map values are cached; each Item is expected to carry its own id, since the map
		// key is not passed to the cache.
		for (Entry<String, Item> entry : (Set<Entry<String, Item>>)items.entrySet()) {
			storeItemCache.add(entry.getValue());
			Log.v(TAG, "Item: '" + entry.getValue() + "' added to cache.");
		}
		// The caller gets the delegate's own map object, not a copy.
		return items; 
	}

	@Override
	public String getProvider() { 
		return delegate.getProvider(); 
	}

	@Override
	public Map getPurchases(ItemType itemType, List itemIds) throws BillingServiceProviderException { 
		return delegate.getPurchases(itemType, itemIds); 
	}

	@Override
	public BillingServiceProvider.BillingServiceProviderType getType() {
		return delegate.getType();
	}

	@Override
	public Intent initiatePurchaseFlow(String itemId, ItemType itemType, String developerPayload, 
			Map extraParams, 
			PurchaseFlowCallback callback) 
					throws BillingServiceProviderException {
		return delegate.initiatePurchaseFlow(itemId,itemType,developerPayload,extraParams,callback);
	}

	@Override
	public boolean isBillingSupported(ItemType itemType) throws BillingServiceProviderException { 
		return delegate.isBillingSupported(itemType); 
	}

	@Override
	public boolean isInstalled() {
		return delegate.isInstalled(); 
	}
}
