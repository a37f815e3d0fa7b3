/*
 * Wraps a provider so that, when the shared-context boolean under ResultCodes.CODE_458825 is true,
 * a BILLING_UNAVAILABLE error for SUBSCRIPTION items is logged and replaced by a default instead
 * of thrown. The default is an empty map for item details and purchases, and true for billing
 * support. Any other error, any other item type, or a false flag propagates the exception
 * unchanged. Consume and purchase-flow calls are forwarded with no tolerance.
 */
package com.solsalor.sdk.billing.spi.impl;

import android.content.Intent;
import android.util.Log;

import com.solsalor.shared.ResultCodes;
import com.solsalor.shared.config.value.ValueType;
import com.solsalor.spi.billing.common.client.BillingError;
import com.solsalor.spi.billing.common.client.BillingServiceProvider;
import com.solsalor.spi.billing.common.client.BillingServiceProviderException;
import com.solsalor.spi.billing.common.client.PurchaseFlowCallback;
import com.solsalor.spi.billing.shared.domain.Item;
import com.solsalor.spi.billing.shared.domain.ItemType;
import com.solsalor.spi.billing.shared.domain.Purchase;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Decorator for BillingServiceProviders which, when enabled by configuration, tolerates
 * billing unavailable errors on subscriptions
 */
public final class SubscriptionTolerantBillingProvider extends DelegatingBillingServiceProvider {
	
	public SubscriptionTolerantBillingProvider(BillingServiceProvider provider) {
		super(provider);
	}
	
	
	/**
	 * @param itemType
	 * @param billingError
	 * @return flag if the exception should be propagated
	 */
	private boolean shouldPropagateError(ItemType itemType, BillingError billingError) {
		// Returns false, meaning swallow, only when all three hold. Example: flag true,
		// SUBSCRIPTION, BILLING_UNAVAILABLE gives false || false, so the error is swallowed. With
		// the flag false, the first operand is true and everything propagates. sdkContext must
		// already be set through setSdkContext before an error reaches this check.
		return !sdkContext.getSharedContext()
			.get(ResultCodes.CODE_458825, ValueType.BOOLEAN)
			.getValue() ||
			// only billing unavailable errors on subscriptions are swallowed
			!(ItemType.SUBSCRIPTION == itemType &&
				BillingError.ResponseType.BILLING_UNAVAILABLE == billingError.getResponseType());
	}
	
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void consumePurchase(String token) throws BillingServiceProviderException {
		// Errors here are never tolerated, whatever the flag or item type.
		provider.consumePurchase(token);
	}
	
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public Map<String, Item> getItemDetails(ItemType itemType, List<String> items)
		throws BillingServiceProviderException {
		
		// The result starts as an empty map, which is what a swallowed error returns.
		Map<String, Item> result = new HashMap<String, Item>(0);
		try {
			result = provider.getItemDetails(itemType, items);
		} catch (BillingServiceProviderException e) {
			if (shouldPropagateError(itemType, e.getBillingError())) {
				throw e;
			}
			Log.d(getClass().getSimpleName(), "Return empty item details for subscriptions.", e);
		}
		
		return result;
	}
	
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public Map<String, Purchase> getPurchases(ItemType itemType,
		List<String> itemIds) throws BillingServiceProviderException {
		
		Map<String, Purchase> result = new HashMap<String, Purchase>(0);
		try {
			result = provider.getPurchases(itemType, itemIds);
		} catch (BillingServiceProviderException e) {
			if (shouldPropagateError(itemType, e.getBillingError())) {
				throw e;
			}
			Log.d(getClass().getSimpleName(), "Return empty purchases for subscriptions.", e);
		}
		
		return result;
	}
	
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public Intent initiatePurchaseFlow(String itemSku, ItemType itemType, String transactionId,
		Map<String, String> hints, PurchaseFlowCallback purchaseCallback) throws BillingServiceProviderException {
		
		// Purchase-flow errors pass straight through, subscriptions included.
		return provider.initiatePurchaseFlow(itemSku, itemType, transactionId, hints, purchaseCallback);
	}
	
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean isBillingSupported(ItemType itemType) throws BillingServiceProviderException {
		// The result defaults to true, so a swallowed error reports billing as supported.
		boolean result = true;
		
		try {
			result = provider.isBillingSupported(itemType);
		} catch (BillingServiceProviderException e) {
			if (shouldPropagateError(itemType, e.getBillingError())) {
				throw e;
			}
			Log.d(getClass().getSimpleName(), "Return billing supported for subscriptions.", e);
		}
		
		return result;
	}
	
}
