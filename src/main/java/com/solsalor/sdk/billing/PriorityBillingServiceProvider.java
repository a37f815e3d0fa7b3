/*
 * Forwards every BillingServiceProvider call to a concrete provider that is built on first use.
 * Resolution runs a ConfigurationRequest tagged for billing, reads the billingPriorityList value
 * from the FlowHost, and asks BillingProviderFactory to create a provider from it. The result is
 * cached in activeProvider. Any failure along the way becomes a billingUnavailable error. Methods
 * that declare the exception pass it on, while the rest turn it into a neutral result such as
 * false, UNDEFINED or doing nothing.
 */
package com.solsalor.sdk.billing;

import android.content.Intent;
import android.util.Log;

import com.solsalor.client.request.RequestClient;
import com.solsalor.client.spi.TagResolver;
import com.solsalor.client.sunshine.FlowHost;
import com.solsalor.sdk.billing.spi.impl.BillingProviderFactory;
import com.solsalor.shared.RequestFailedException;
import com.solsalor.shared.flow.request.ConfigurationRequest;
import com.solsalor.spi.billing.common.client.BillingError;
import com.solsalor.spi.billing.common.client.BillingServiceProvider;
import com.solsalor.spi.billing.common.client.BillingServiceProviderException;
import com.solsalor.spi.billing.common.client.PurchaseFlowCallback;
import com.solsalor.spi.billing.shared.domain.ItemType;
import com.solsalor.util.LogTag;

import java.util.List;
import java.util.Map;

public class PriorityBillingServiceProvider implements BillingServiceProvider
{
    private static final String             LOG_TAG            = LogTag.SDK.getTag(PriorityBillingServiceProvider.class);
    private final BillingProviderFactory     providerFactory;
    private final FlowHost                   configStore;
    private final RequestClient              requestClient;
    private final TagResolver                tagResolver;
    /**
     * Stays null until resolveProvider succeeds; after that it is returned as-is and never
     * replaced, so no further list requests are made. A failed resolution leaves it null, so the
     * next call runs the whole fetch again.
     */
    private BillingServiceProvider           activeProvider;


    public PriorityBillingServiceProvider(BillingProviderFactory providerFactory,
                                          RequestClient requestClient,
                                          TagResolver tagResolver,
                                          FlowHost configStore)
    {
        this.providerFactory = providerFactory;
        this.requestClient = requestClient;
        this.tagResolver = tagResolver;
        this.configStore = configStore;
    }

    // The provider is created lazily from the priority list fetched from the server
    private BillingServiceProvider resolveProvider()
            throws BillingServiceProviderException
    {
        if (this.activeProvider != null)
        {
            return this.activeProvider;
        }

        List<String> priorityList = this.fetchPriorityList();

        // A null list and an empty list both leave nothing to build from, so they fail the same
        // way as a request error.
        if (priorityList == null || priorityList.isEmpty())
        {
            Log.i(
                LOG_TAG,
                "Could not retrieve billing priority list from server, can't create providers without it"
                );
            throw new BillingServiceProviderException(BillingError.billingUnavailable());
        }

        try
        {
            this.activeProvider = this.providerFactory.createProvider(priorityList);
        }
        catch (BillingException e)
        {
            // A provider the client cannot load leaves billing unavailable, as a missing list does.
            Log.i(LOG_TAG, e.getMessage());
            throw new BillingServiceProviderException(BillingError.billingUnavailable());
        }

        return this.activeProvider;
    }

    @SuppressWarnings("unchecked")
    private List<String> fetchPriorityList()
            throws BillingServiceProviderException
    {
        ConfigurationRequest request = new ConfigurationRequest();

        // The request is tagged with whatever the TagResolver maps the billing key to.
        request.tag = tagResolver.resolve("billing");

        try
        {
            this.requestClient.execute(request);

            // The list is read from the configuration store only after the request has executed
            // without a RequestFailedException. The cast is unchecked, so element types are not
            // verified here.
            return (List<String>)this.configStore.get("billingPriorityList");
        }
        catch (RequestFailedException e)
        {
            Log.i(
                LOG_TAG,
                "Could not retrieve billing priority list from server, can't create providers without it"
                );
            // A request failure, a missing list and a factory failure all surface as the same
            // billingUnavailable error, so callers cannot tell them apart.
            throw new BillingServiceProviderException(BillingError.billingUnavailable());
        }
    }

    @Override
    public void configure(Map data)
    {
        try
        {
            // Resolves first, as the other calls do. A failure to resolve leaves nothing to
            // configure.
            this.resolveProvider().configure(data);
        }
        catch (BillingServiceProviderException e)
        {
        }
    }

    /**
     * Reports false rather than throwing when no provider can be resolved.
     */
    @Override
    public boolean connect()
    {
        try
        {
            return this.resolveProvider().connect();
        }
        catch (BillingServiceProviderException e)
        {
            return false;
        }
    }

    /**
     * Unlike the lifecycle methods, this method and the others that declare
     * BillingServiceProviderException pass resolution failures to the caller.
     */
    @Override
    public void consumePurchase(String purchaseToken)
            throws BillingServiceProviderException
    {
        this.resolveProvider().consumePurchase(purchaseToken);
    }

    /**
     * On an instance that never resolved a provider, dispose() still triggers the configuration
     * request before it can do anything.
     */
    @Override
    public void dispose()
    {
        try
        {
            this.resolveProvider().dispose();
        }
        catch (BillingServiceProviderException e)
        {
        }
    }

    @Override
    public Map getItemDetails(ItemType itemType,
                              List itemIds)
            throws BillingServiceProviderException
    {
        return this.resolveProvider().getItemDetails(itemType, itemIds);
    }

    /**
     * Falls back to an empty string when no provider can be resolved.
     */
    @Override
    public String getProvider()
    {
        try
        {
            return this.resolveProvider().getProvider();
        }
        catch (BillingServiceProviderException e)
        {
            return "";
        }
    }

    @Override
    public Map getPurchases(ItemType itemType,
                            List itemIds)
            throws BillingServiceProviderException
    {
        return this.resolveProvider().getPurchases(itemType, itemIds);
    }

    /**
     * Reports UNDEFINED when resolution fails.
     */
    @Override
    public BillingServiceProviderType getType()
    {
        try
        {
            return this.resolveProvider().getType();
        }
        catch (BillingServiceProviderException e)
        {
            return BillingServiceProviderType.UNDEFINED;
        }
    }

    @Override
    public Intent initiatePurchaseFlow(String itemId,
                                       ItemType itemType,
                                       String payload,
                                       Map extras,
                                       PurchaseFlowCallback callback)
            throws BillingServiceProviderException
    {
        return this.resolveProvider().initiatePurchaseFlow(itemId, itemType, payload, extras, callback);
    }

    /**
     * Any failure here is replaced by a billingUnavailable error carrying the item type, whether
     * it came from resolving or from the resolved provider's own check. The original error detail
     * is therefore not passed on.
     */
    @Override
    public boolean isBillingSupported(ItemType itemType)
            throws BillingServiceProviderException
    {
        try
        {
            return this.resolveProvider().isBillingSupported(itemType);
        }
        catch (BillingServiceProviderException e)
        {
            throw new BillingServiceProviderException(BillingError.billingUnavailable(itemType));
        }
    }

    /**
     * Returns false when no provider can be resolved.
     */
    @Override
    public boolean isInstalled()
    {
        try
        {
            return this.resolveProvider().isInstalled();
        }
        catch (BillingServiceProviderException e)
        {
            return false;
        }
    }

}
