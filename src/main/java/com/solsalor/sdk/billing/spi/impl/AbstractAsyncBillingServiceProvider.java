/*
 * Gives fixed or no-op answers for every async provider operation, so a subclass overrides only
 * what its store needs. Context objects are injected through setSdkContext and accept and kept in
 * protected fields for subclasses; nothing in this class reads them. Each callback runs
 * synchronously on the caller's thread before the method returns.
 */
package com.solsalor.sdk.billing.spi.impl;

import android.content.Intent;

import com.solsalor.client.context.ClientContext;
import com.solsalor.client.context.SdkAware;
import com.solsalor.sdk.billing.BillingContextConsumer;
import com.solsalor.sdk.billing.IBillingContext;
import com.solsalor.spi.billing.common.client.AsyncBillingServiceProvider;
import com.solsalor.spi.billing.common.client.GetItemDetailsCallback;
import com.solsalor.spi.billing.common.client.GetPurchasesCallback;
import com.solsalor.spi.billing.common.client.IsBillingSupportedCallback;
import com.solsalor.spi.billing.common.client.PurchaseFlowCallback;
import com.solsalor.spi.billing.shared.domain.ItemType;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Default implementation for a async billing service provider.
 * Reports success for {@link #isBillingSupported(com.solsalor.spi.billing.shared.domain.ItemType, com.solsalor.spi.billing.common.client.IsBillingSupportedCallback)}
 * and an empty map for {@link #getItemDetails(com.solsalor.spi.billing.shared.domain.ItemType, java.util.List, com.solsalor.spi.billing.common.client.GetItemDetailsCallback)}
 * and {@link #getPurchases(com.solsalor.spi.billing.shared.domain.ItemType, java.util.List, com.solsalor.spi.billing.common.client.GetPurchasesCallback)}
 */
@Deprecated
public abstract class AbstractAsyncBillingServiceProvider implements SdkAware, BillingContextConsumer, AsyncBillingServiceProvider {

    /**
     * Null until setSdkContext is called, so a subclass must not use it before injection.
     */
    protected ClientContext sdkContext;
    /**
     * Null until accept is called with the billing context.
     */
    protected IBillingContext billingContext;

    @Override
    public void setSdkContext(ClientContext context) {
        this.sdkContext = context;
    }

    @Override
    public void accept(IBillingContext billingContext) {
        this.billingContext = billingContext;
    }

    @Override
    public void configure(final Map configMap) {
        // do nothing
    }

    @Override
    public void dispose() {
        // do nothing
    }

    @Override
    public void isBillingSupported(final ItemType itemType, final IsBillingSupportedCallback callback) {
        // Answers at once with the same item type, without asking any store.
        callback.onSuccess(itemType);
    }

    @Override
    public boolean isInstalled() {
        // Reports the provider as present, so callers do not skip it as uninstalled.
        return true;
    }

    @Override
    public boolean connect() {
        return true;
    }

    @Override
    public void getItemDetails(final ItemType itemType, final List productIds, final GetItemDetailsCallback getItemDetailsCallback) {
        // The product ids are ignored, and the callback gets an unmodifiable empty map.
        getItemDetailsCallback.onSuccess(itemType, Collections.emptyMap());
    }

    @Override
    public void getPurchases(final ItemType itemType, final List filterItemIds, final GetPurchasesCallback getPuchasesCallback) {
        // The filter ids are ignored; the answer is always an empty, unmodifiable map.
        getPuchasesCallback.onSuccess(itemType, Collections.emptyMap());
    }

    @Override
    public Intent initiatePurchaseFlow(final String requestId, final ItemType itemType, final String developerPayload, final Map additionalLaunchIntentData,
                                       final PurchaseFlowCallback purchaseFlowCallback) {
        // Returning null means no launch intent. A subclass that offers purchases has to override
        // this to return one.
        return null;
    }


    /**
     * Consuming is a no-op, so a token passed here has no effect unless a subclass overrides this.
     */
    @Override
    public void consumePurchase(String token) {
        // do nothing by default
    }

}
