/*
 * The checks run before delegation, so when a check fails the wrapped provider is never called.
 * The server-side activation check reads the SDK availability cache from the billing context,
 * keyed by this provider's name. The support check calls isBillingSupported on this wrapper, which
 * forwards to the wrapped provider. getPurchases, consumePurchase and isBillingSupported pass
 * straight through without checks.
 */
package com.solsalor.sdk.billing.spi.impl;

import android.content.Intent;
import android.util.Log;

import com.solsalor.spi.billing.common.client.BillingError;
import com.solsalor.spi.billing.common.client.BillingServiceProvider;
import com.solsalor.spi.billing.common.client.BillingServiceProviderException;
import com.solsalor.spi.billing.common.client.PurchaseFlowCallback;
import com.solsalor.spi.billing.shared.domain.ItemType;
import com.solsalor.util.LogTag;

import java.util.List;
import java.util.Map;

/**
 * A BillingServiceProvider implementation which delegates all calls to the wrapped BillingServiceProvider.
 * Before starting a purchase flow it checks if the provider was enabled by server side configuration and throws a
 * BillingServiceProviderException if not. Purchase flows and item detail requests also fail with a
 * BillingServiceProviderException if the provider is not an external store and billing is not supported for the item type.
 */
public final class ValidatingBillingServiceProvider extends DelegatingBillingServiceProvider {

    private final static String TAG = LogTag.SDK.getTag(ValidatingBillingServiceProvider.class);

    public ValidatingBillingServiceProvider(final BillingServiceProvider serviceProvider) {
        super(serviceProvider);
    }

    @Override
    public void consumePurchase(String token) throws BillingServiceProviderException {
        provider.consumePurchase(token);
    }

    @Override
    public Map getItemDetails(final ItemType itemType, final List itemIds) throws BillingServiceProviderException {
        // Only the support check runs here; server-side activation is not checked for item
        // details.
        checkBillingAvailable(itemType);
        return provider.getItemDetails(itemType, itemIds);
    }

    @Override
    public Map getPurchases(final ItemType itemType, final List itemIds) throws BillingServiceProviderException {
        return provider.getPurchases(itemType, itemIds);
    }

    @Override
    public Intent initiatePurchaseFlow(final String itemId, final ItemType itemType, final String developerPayload, final Map additionalLaunchIntentData, final PurchaseFlowCallback purchaseFlowCallback) throws BillingServiceProviderException {
        // Activation is checked first, so a disabled provider fails even when the item type is
        // supported. Both errors carry the item type.
        checkSdkActive(itemType);
        checkBillingAvailable(itemType);
        return provider.initiatePurchaseFlow(itemId, itemType, developerPayload, additionalLaunchIntentData, purchaseFlowCallback);
    }

    @Override
    public boolean isBillingSupported(final ItemType itemType) throws BillingServiceProviderException {
        return provider.isBillingSupported(itemType);
    }

    private void checkSdkActive(final ItemType itemType) throws BillingServiceProviderException {
        // billingContext is not declared in this class and has to be set before a purchase flow
        // starts, or this dereference fails.
        if (!billingContext.getSdkAvailabilityCache().isSdkActive(getProvider())) {
            Log.d(TAG, "Provider is not enabled on server side, throwing billing unavailable exception");
            throw new BillingServiceProviderException(BillingError.billingUnavailable(itemType));
        }
    }

    private void checkBillingAvailable(final ItemType itemType) throws BillingServiceProviderException {
        // The type is read from the wrapped provider, and the check short-circuits. An
        // EXTERNAL_STORE provider never has isBillingSupported called; an UNDEFINED provider
        // answering false for the item type fails here.
        if (provider.getType() != BillingServiceProviderType.EXTERNAL_STORE && !isBillingSupported(itemType)) {
            Log.d(TAG, "Provider is not of type 'EXTERNAL_STORE' and billing is not supported for item type '" + itemType + "', throwing billing unavailable exception");
            throw new BillingServiceProviderException(BillingError.billingUnavailable(itemType));
        }
    }

}
