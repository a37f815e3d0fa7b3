/*
 * Forwards every purchase-flow outcome unchanged to the wrapped callback. On a pending or
 * successful purchase it first invalidates the shared ISDKCache, and on success it also adds the
 * purchase. The cache is therefore updated before the caller is notified.
 */
package com.solsalor.sdk.billing.spi.impl;

import android.util.Log;

import com.solsalor.sdk.billing.cache.ISDKCache;
import com.solsalor.spi.billing.common.client.BillingError;
import com.solsalor.spi.billing.common.client.PurchaseFlowCallback;
import com.solsalor.spi.billing.shared.domain.Purchase;
import com.solsalor.util.LogTag;

/**
 * PurchaseFlowCallback wrapper which caches successfully purchased items.
 */
class CachingPurchaseFlowCallback implements PurchaseFlowCallback {
	
	private final String tag = LogTag.SDK.getTag(this);
	
	final PurchaseFlowCallback callback;
	final ISDKCache cache;
	
	
	CachingPurchaseFlowCallback(PurchaseFlowCallback callback, ISDKCache cache) {
		this.callback = callback;
		this.cache = cache;
	}
	
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onError(BillingError error) {
		callback.onError(error);
	}
	
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onPending(Purchase purchase) {
		// A pending purchase only invalidates the cache and is not added, so later reads have to
		// refetch it.
		this.cache.invalidate();
		callback.onPending(purchase);
	}
	
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onSuccess(Purchase purchase) {
		Log.d(tag, "Added Purchase to cache onSuccess() callback");
		
		// Invalidation happens first and the purchase is added afterwards, so the new purchase is
		// in the cache by the time the wrapped callback runs.
		this.cache.invalidate();
		this.cache.addPurchase(purchase);
		callback.onSuccess(purchase);
	}
	
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onUserCanceled() {
		callback.onUserCanceled();
	}
	
}
