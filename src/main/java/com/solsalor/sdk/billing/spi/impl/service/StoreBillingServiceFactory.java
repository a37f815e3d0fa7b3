package com.solsalor.sdk.billing.spi.impl.service;

import com.solsalor.client.spi.ServiceFactory;
import com.solsalor.sdk.billing.BillingBundleKeys;
import com.solsalor.sdk.billing.BillingContext;
import com.solsalor.sdk.billing.spi.impl.service.tracking.PurchaseTracker;
import com.solsalor.spi.billing.store.client.StoreServiceConnector;
import com.solsalor.spi.billing.store.client.StoreServiceProvider;
import com.solsalor.spi.billing.store.client.StoreServicePurchaseFlowDelegate;
import com.solsalor.spi.common.client.Service;

import java.util.Map;

/**
 * Creates the provider of a store app's bound billing service from its settings: the store
 * plugin's classes by name, the store's package and service interface, and the decorators the
 * settings ask for.
 */
public class StoreBillingServiceFactory implements ServiceFactory {

	/**
	 * A missing key gives null to Class.forName.
	 */
	private static Object newInstance(Map config, String key) throws Exception {
		return Class.forName((String) config.get(key)).newInstance();
	}

	/**
	 * True only for "true" in any case; a missing key gives false.
	 */
	private static boolean isSet(Map config, String key) {
		return Boolean.valueOf((String) config.get(key));
	}

	@Override
	public Service create(String name, Map config) throws Exception {
		PurchaseValidator validator = new StorePurchaseValidator(name);
		StorePurchaseProvider storePurchaseProvider = new StorePurchaseProvider(name,
				(StoreServiceProvider) newInstance(config, BillingBundleKeys.BILLING_SERVICE_CLASS_NAME), validator, new PurchaseTracker());
		PurchaseFlow purchaseFlow = new StoreServicePurchaseFlow(name,
				(StoreServicePurchaseFlowDelegate) newInstance(config, BillingBundleKeys.PURCHASE_FLOW_DELEGATE_CLASS_NAME), validator);
		if (isSet(config, BillingBundleKeys.USES_APP_INSTALLER)) {
			purchaseFlow = new PurchaseActivityDecorator(purchaseFlow);
		}
		ServiceStoreProvider provider = new ServiceStoreProvider(
				new CacheStoreServiceProviderDecorator(storePurchaseProvider, BillingContext.getInstance()), purchaseFlow,
				(StoreServiceConnector) newInstance(config, BillingBundleKeys.STORE_SERVICE_CONNECTOR_CLASS_NAME),
				(String) config.get(BillingBundleKeys.PACKAGE_NAME), (String) config.get(BillingBundleKeys.SERVICE_INTERFACE));
		purchaseFlow.setStoreService(provider);

		boolean serverItems = isSet(config, BillingBundleKeys.SERVER_SUPPLIED_ITEM_FALLBACK_ADDED);
		boolean placeholderPrices = isSet(config, BillingBundleKeys.PLACEHOLDER_PRICE_FALLBACK_ADDED);
		return serverItems || placeholderPrices ? new ServerFallbackItemDecorator(provider, serverItems, placeholderPrices) : provider;
	}
}
