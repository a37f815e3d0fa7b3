/*
 * Registers under the provider name "fortumo" and works through a FortumoPurchaseInitiator. The
 * client context and the billing context each go first to the base class and then to the
 * initiator, so both hold the same ones. initiatePurchaseFlow is handed entirely to the initiator.
 */
package com.solsalor.sdk.billing.fortumo;

import android.content.Intent;

import com.solsalor.client.context.ClientContext;
import com.solsalor.sdk.billing.IBillingContext;
import com.solsalor.sdk.billing.spi.impl.AbstractBillingServiceProvider;
import com.solsalor.spi.billing.common.client.BillingServiceProviderException;
import com.solsalor.spi.billing.common.client.PurchaseFlowCallback;
import com.solsalor.spi.billing.shared.domain.ItemType;

import java.util.Map;

/**
 * Billing service provider for Fortumo, which passes its contexts and purchase
 * requests on to the delegate.
 */
public class FortumoBillingServiceProvider extends AbstractBillingServiceProvider {

	private final FortumoPurchaseInitiator delegate;
	
	public FortumoBillingServiceProvider(FortumoPurchaseInitiator delegate) {
		this.delegate = delegate;
	}

	@Override
	public void setSdkContext(ClientContext sdkContext) {
		super.setSdkContext(sdkContext);
		delegate.setSdkContext(sdkContext);
	}
	
	/* (non-Javadoc)
	 * @see com.solsalor.sdk.billing.spi.impl.AbstractBillingServiceProvider#accept(com.solsalor.sdk.billing.IBillingContext)
	 */
	@Override
	public void accept(IBillingContext billingContext) {
		// Base first, then delegate, so both see the same billing context.
		super.accept(billingContext);
		delegate.accept(billingContext);
	}
	
	@Override
	public String getProvider() {
		return "fortumo";
	}

	@Override
	public Intent initiatePurchaseFlow(String marketId, ItemType itemType, String dp,
			Map additionalParams, PurchaseFlowCallback callback)
			throws BillingServiceProviderException {
		// The initiator keeps one purchase's item type and payload at a time for parsing its
		// result (see preparePurchase), and any BillingServiceProviderException it throws passes
		// through unchanged.
		return delegate.initiatePurchaseFlow(marketId, itemType, dp, additionalParams, callback);
	}

}
