/*
 * Lazily created singleton that hands every billing component the same caches, error mapper,
 * signature service, data filter and purchase-flow context manager. All of them are built together
 * with the instance and never replaced, so each getter returns one object for the life of the
 * instance.
 */
package com.solsalor.sdk.billing;

import com.solsalor.client.security.SignatureService;
import com.solsalor.sdk.billing.cache.IItemMappingCache;
import com.solsalor.sdk.billing.cache.ISDKAvailabilityCache;
import com.solsalor.sdk.billing.cache.ISDKCache;
import com.solsalor.sdk.billing.cache.ItemMappingCache;
import com.solsalor.sdk.billing.cache.SdkAvailabilityCache;
import com.solsalor.sdk.billing.cache.SdkCache;
import com.solsalor.sdk.billing.cache.SdkStoreItemCache;
import com.solsalor.sdk.billing.cache.StoreItemCache;
import com.solsalor.sdk.billing.spi.impl.FlexionErrorMapper;
import com.solsalor.sdk.billing.spi.impl.PurchaseFlowContextManager;

/**
 * The process's one billing context, made on first use.
 */
public class BillingContext implements IBillingContext {

	/**
	 * Guarded by the class lock through the two static synchronized methods; nothing here sets it
	 * back to null.
	 */
	private static BillingContext instance;

	private final ISDKAvailabilityCache sdkAvailabilityCache = new SdkAvailabilityCache();
	private final ISDKCache cache = new SdkCache();
	private final StoreItemCache storeItemCache = new SdkStoreItemCache();
	private final IItemMappingCache itemMappingCache = new ItemMappingCache();
	private final FlexionErrorMapper errorMapper = new FlexionErrorMapper();
	private final SignatureService signatureService = new SignatureService();
	private final IDataFilterService dataFilterService = new MapDataFilter();
	private final PurchaseFlowContextManager purchaseFlowContextManager = new PurchaseFlowContextManager();

	/**
	 * Private, so getInstance is the only way to obtain an instance.
	 */
	private BillingContext() {
	}

	public static synchronized BillingContext getInstance() {
		// The synchronized check keeps two threads from each creating an instance on the first
		// call.
		if (instance == null) {
			instance = new BillingContext();
		}
		return instance;
	}

	public static synchronized boolean isAlive() {
		// Tells whether the singleton exists without creating it, unlike getInstance.
		return instance != null;
	}

	@Override
	public ISDKAvailabilityCache getSdkAvailabilityCache() {
		return sdkAvailabilityCache;
	}

	@Override
	public ISDKCache getCache() {
		return cache;
	}

	@Override
	public StoreItemCache getStoreItemCache() {
		return storeItemCache;
	}

	@Override
	public IItemMappingCache getItemMappingCache() {
		return itemMappingCache;
	}

	@Override
	public FlexionErrorMapper getErrorMapper() {
		return errorMapper;
	}

	@Override
	public SignatureService getSignatureService() {
		return signatureService;
	}

	@Override
	public IDataFilterService getDataFilterService() {
		return dataFilterService;
	}

	@Override
	public PurchaseFlowContextManager getPurchaseFlowContextManager() {
		return purchaseFlowContextManager;
	}

}
