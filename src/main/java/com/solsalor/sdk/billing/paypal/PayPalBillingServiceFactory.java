package com.solsalor.sdk.billing.paypal;

import com.solsalor.client.spi.ServiceFactory;
import com.solsalor.sdk.billing.spi.impl.ServerManagedBillingServiceProvider;
import com.solsalor.spi.billing.common.client.BillingServiceProvider;
import com.solsalor.spi.common.client.Service;

import java.util.Map;

public class PayPalBillingServiceFactory implements ServiceFactory {
	@Override
	public Service create(String name, Map config) {

		return createBillingProvider();
	}

	public BillingServiceProvider createBillingProvider() {

		// Each call builds a new initiator and provider, and callers get the provider wrapped in
		// ServerManagedBillingServiceProvider.
		return new ServerManagedBillingServiceProvider(new PaypalBillingProvider(new PaypalPurchaseInitiator()));
	}
}
