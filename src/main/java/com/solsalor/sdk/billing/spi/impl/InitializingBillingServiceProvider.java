/*
 * Delays the BillingInitializer run, with the given SetupFlow, until the first consume,
 * item-details, purchases, purchase-flow or billing-support call. After one run completes without
 * throwing, a volatile flag makes later calls skip it. If the initializer throws, the error is
 * logged and rethrown as a mapped request-failed exception, and that call never reaches the
 * wrapped provider. Other methods, such as configure, connect and dispose, are forwarded without
 * initialising.
 */
package com.solsalor.sdk.billing.spi.impl;

import android.content.Intent;
import android.util.Log;

import com.solsalor.client.billing.BillingInitializer;
import com.solsalor.shared.CodedException;
import com.solsalor.shared.flow.setup.SetupFlow;
import com.solsalor.spi.billing.common.client.BillingError;
import com.solsalor.spi.billing.common.client.BillingServiceProvider;
import com.solsalor.spi.billing.common.client.BillingServiceProviderException;
import com.solsalor.spi.billing.common.client.PurchaseFlowCallback;
import com.solsalor.spi.billing.shared.domain.Item;
import com.solsalor.spi.billing.shared.domain.ItemType;
import com.solsalor.spi.billing.shared.domain.Purchase;

import java.util.List;
import java.util.Map;

/**
 * BillingServiceProvider decorator delays the initialisation until the moment this decorator gets to use first time. 
 * Once the initialisation succeeded it is not executed again.
 */
public class InitializingBillingServiceProvider extends DelegatingBillingServiceProvider {
	private final BillingInitializer initializer;
	private final SetupFlow setupFlow;
	/**
	 * Volatile, so once one thread completes initialisation every other thread sees the flag and
	 * skips the initializer.
	 */
	private volatile boolean initialised = false;

	
	public InitializingBillingServiceProvider(BillingServiceProvider provider, BillingInitializer initializer,
		SetupFlow setupFlow) {
		super(provider);
		this.initializer = initializer;
		this.setupFlow = setupFlow;
	}
	
	private void ensureInitialized() throws BillingServiceProviderException {
		if(!initialised) {
			initialize(new FlexionErrorMapper());
			// If the flag is still false after initialize, the call fails with BILLING_UNAVAILABLE
			// instead of reaching the delegate.
			if (!initialised) {
				// the initialization failed to initialize the delegate
				BillingError be = new BillingError(BillingError.ResponseType.BILLING_UNAVAILABLE);
				throw new BillingServiceProviderException(be);
			}
		}		
	}
	
	private void initialize(FlexionErrorMapper mapper) throws BillingServiceProviderException {
		try {
			initializer.initialize(setupFlow);
			// The flag is set only after initialize returns normally, so a failed attempt is
			// retried on the next gated call.
			this.initialised = true;
		} catch (Exception e) {
			Log.e(getClass().getSimpleName(), "failed to do initialise billing", e);
			// Any exception, runtime ones included, becomes a CodedException with
			// CODE_REQUEST_FAILED, which the mapper turns into the thrown
			// BillingServiceProviderException. The original cause appears only in the log.
			throw mapper.mapError(new CodedException(CodedException.CODE_REQUEST_FAILED));
		}
	}
	
	
	@Override
	public void consumePurchase(String token) throws BillingServiceProviderException {
		// Each gated method initialises before delegating, so the first call may block while the
		// setup flow runs.
		ensureInitialized();
		super.consumePurchase(token);
	}
	
	@Override
	public Map<String, Item> getItemDetails(ItemType itemType, List<String> items) throws BillingServiceProviderException {
		ensureInitialized();
		return super.getItemDetails(itemType, items);
	}
	
	@Override
	public Map<String, Purchase> getPurchases(ItemType itemType, List<String> itemIds)
		throws BillingServiceProviderException {
		ensureInitialized();
		return  super.getPurchases(itemType, itemIds);
	}
	
	@Override
	public Intent initiatePurchaseFlow(String itemSku, ItemType itemType, String transactionId, Map<String, String> hints,
		PurchaseFlowCallback purchaseCallback) throws BillingServiceProviderException {
		ensureInitialized();
		return super.initiatePurchaseFlow(itemSku, itemType, transactionId, hints, purchaseCallback);
	}
	
	@Override
	public boolean isBillingSupported(ItemType itemType) throws BillingServiceProviderException {
		ensureInitialized();
		return super.isBillingSupported(itemType);
	}
	
}
