/*
 * Gathers the shared billing services behind one accessor each: the caches, error mapper,
 * signature service, data filter and purchase-flow context manager. A component can therefore
 * receive all of them through a single context object.
 */
package com.solsalor.sdk.billing;

import com.solsalor.client.security.SignatureService;
import com.solsalor.sdk.billing.cache.IItemMappingCache;
import com.solsalor.sdk.billing.cache.ISDKAvailabilityCache;
import com.solsalor.sdk.billing.cache.ISDKCache;
import com.solsalor.sdk.billing.cache.StoreItemCache;
import com.solsalor.sdk.billing.spi.impl.FlexionErrorMapper;
import com.solsalor.sdk.billing.spi.impl.PurchaseFlowContextManager;

public interface IBillingContext {

    ISDKAvailabilityCache getSdkAvailabilityCache();

    ISDKCache getCache();

    StoreItemCache getStoreItemCache();

    IItemMappingCache getItemMappingCache();

    FlexionErrorMapper getErrorMapper();

    SignatureService getSignatureService();

    IDataFilterService getDataFilterService();

    PurchaseFlowContextManager getPurchaseFlowContextManager();

}
