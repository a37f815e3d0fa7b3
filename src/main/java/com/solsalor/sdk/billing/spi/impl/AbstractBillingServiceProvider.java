/*
 * Gives synchronous default answers for every provider operation, so a concrete store overrides
 * only what it supports. Contexts arrive through setSdkContext and accept and are kept in
 * protected fields for subclasses. Since no method here ever throws, callers that handle
 * BillingServiceProviderException see only answers that look like success from these defaults.
 */
package com.solsalor.sdk.billing.spi.impl;

import android.content.Intent;

import com.solsalor.client.context.ClientContext;
import com.solsalor.client.context.SdkAware;
import com.solsalor.sdk.billing.BillingContextConsumer;
import com.solsalor.sdk.billing.IBillingContext;
import com.solsalor.spi.billing.common.client.BillingServiceProvider;
import com.solsalor.spi.billing.common.client.BillingServiceProviderException;
import com.solsalor.spi.billing.common.client.PurchaseFlowCallback;
import com.solsalor.spi.billing.shared.domain.ItemType;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Default implementation for a billing service provider.
 * Returns <b>true</b> for {@link #isBillingSupported(com.solsalor.spi.billing.shared.domain.ItemType)} and an empty map
 * for {@link #getItemDetails(com.solsalor.spi.billing.shared.domain.ItemType, java.util.List)} and
 * {@link #getPurchases(com.solsalor.spi.billing.shared.domain.ItemType, java.util.List)}
 *
 */
public abstract class AbstractBillingServiceProvider implements SdkAware, BillingContextConsumer, BillingServiceProvider {

    /**
     * Null until setSdkContext runs. Subclasses such as the intent-based provider dereference it
     * during a purchase, so it must be injected first.
     */
    protected ClientContext sdkContext;
    /**
     * Null until accept supplies the billing context.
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
    public void configure(final Map<String, Object> configMap) {
        // do nothing
    }

    @Override
    public void dispose() {
        // do nothing
    }

    @Override
    public boolean isBillingSupported(final ItemType itemType) throws BillingServiceProviderException {
        // With this default, the validation wrapper's support check passes for any item type
        // unless a subclass overrides it.
        return true;
    }

    @Override
    public boolean isInstalled() {
        return true;
    }

    @Override
    public boolean connect() {
        return true;
    }

    @Override
    public Map getItemDetails(final ItemType itemType, final List<String> skus) throws BillingServiceProviderException {
        // The ids are ignored, and an unmodifiable empty map is returned, so callers must not add
        // to it.
        return Collections.emptyMap();
    }

    @Override
    public Map getPurchases(final ItemType itemType, final List<String> filterItemIds) throws BillingServiceProviderException {
        return Collections.emptyMap();
    }

    @Override
    public Intent initiatePurchaseFlow(final String requestId, final ItemType itemType, final String developerPayload, final Map<String, String> additionalLaunchIntentData,
                                       final PurchaseFlowCallback purchaseFlowCallback)  throws BillingServiceProviderException {
        // Null means no launch intent. Purchasing stores must override this.
        return null;
    }


    @Override
    public void consumePurchase(String token) throws BillingServiceProviderException {
        // do nothing by default
    }

    @Override
    public BillingServiceProviderType getType() {
        // The validation wrapper treats any type other than EXTERNAL_STORE as needing an
        // isBillingSupported check, so an UNDEFINED provider is always checked.
        return BillingServiceProviderType.UNDEFINED;
    }

}
