/*
 * Adapts the PayPal purchase initiator to the billing provider contract: the context and the
 * billing context go to both the base class and the initiator, while configuration and purchase
 * flows are handed to the initiator alone.
 */
package com.solsalor.sdk.billing.paypal;

import android.content.Intent;

import com.solsalor.client.context.ClientContext;
import com.solsalor.sdk.billing.IBillingContext;
import com.solsalor.sdk.billing.paypal.constants.PaypalConstants;
import com.solsalor.sdk.billing.spi.impl.AbstractBillingServiceProvider;
import com.solsalor.spi.billing.common.client.BillingServiceProviderException;
import com.solsalor.spi.billing.common.client.PurchaseFlowCallback;
import com.solsalor.spi.billing.shared.domain.ItemType;

import java.util.Map;

public class PaypalBillingProvider extends AbstractBillingServiceProvider {
	private final PaypalPurchaseInitiator handler;

	public PaypalBillingProvider(PaypalPurchaseInitiator handler) {
		this.handler = handler;
	}

	/**
	 * Both the base class and the initiator must hold the same context, because the initiator
	 * sends its server confirmation through it.
	 */
	@Override
	public void setSdkContext(ClientContext sdkContext) {
		super.setSdkContext(sdkContext);

		handler.setSdkContext(sdkContext);
	}

	@Override
	public void accept(IBillingContext billingContext) {
		super.accept(billingContext);

		handler.accept(billingContext);
	}

	/**
	 * Only the initiator keeps the map, and it reads it when the payment screen is launched.
	 */
	@Override
	public void configure(Map<String, Object> configMap) {
		handler.configure(configMap);
	}

	@Override
	public String getProvider() {
		return PaypalConstants.PROVIDER_NAME;
	}

	@Override
	public Intent initiatePurchaseFlow(String itemId, ItemType itemType, String developerPayload, Map properties,
			PurchaseFlowCallback callback) throws BillingServiceProviderException {
		return handler.initiatePurchaseFlow(itemId, itemType, developerPayload, properties, callback);
	}
}
