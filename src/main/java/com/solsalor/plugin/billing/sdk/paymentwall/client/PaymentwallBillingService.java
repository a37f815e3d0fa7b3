/*
 * A public Paymentwall billing provider that hands almost every call to a
 * ServerManagedBillingServiceProvider. That delegate wraps a PaymentwallProvider built with a
 * reference back to this service. setSdkContext and accept update both this object's base class
 * and the delegate, so both hold the same contexts. configure goes only to the delegate.
 * getProvider is answered locally with the Paymentwall provider name.
 */
package com.solsalor.plugin.billing.sdk.paymentwall.client;

import android.content.Intent;

import com.solsalor.client.context.ClientContext;
import com.solsalor.plugin.billing.sdk.paymentwall.common.PaymentwallConstants;
import com.solsalor.sdk.billing.IBillingContext;
import com.solsalor.sdk.billing.spi.impl.AbstractBillingServiceProvider;
import com.solsalor.sdk.billing.spi.impl.ServerManagedBillingServiceProvider;
import com.solsalor.spi.billing.common.client.BillingServiceProvider;
import com.solsalor.spi.billing.common.client.BillingServiceProviderException;
import com.solsalor.spi.billing.common.client.PurchaseFlowCallback;
import com.solsalor.spi.billing.shared.domain.ItemType;

import java.util.List;
import java.util.Map;

/**
 * Main Paymentwall Provider
 */
public class PaymentwallBillingService extends AbstractBillingServiceProvider
{
    private ServerManagedBillingServiceProvider delegate;

    public PaymentwallBillingService()
    {
        super();
        // The delegate is created once per service, and the PaymentwallProvider inside it receives
        // this service as its back reference.
        delegate = new ServerManagedBillingServiceProvider(new PaymentwallProvider(this));
    }

    @Override
    public void setSdkContext(ClientContext sdkContext)
    {
        // Both calls are needed: the base class and the delegate each keep their own copy of the
        // context.
        super.setSdkContext(sdkContext);
        delegate.setSdkContext(sdkContext);
    }

    @Override
    public void accept(IBillingContext gameContext)
    {
        super.accept(gameContext);
        delegate.accept(gameContext);
    }

    @Override
    public void configure(Map configProperties)
    {
        // Unlike setSdkContext and accept, this skips super, so only the delegate receives the
        // configuration properties.
        delegate.configure(configProperties);
    }

    @Override
    public void consumePurchase(String purchaseToken) throws BillingServiceProviderException
    {
        delegate.consumePurchase(purchaseToken);
    }

    @Override
    public Map getItemDetails(ItemType itemType, List itemIds) throws BillingServiceProviderException
    {
        return delegate.getItemDetails(itemType, itemIds);
    }

    @Override
    public String getProvider()
    {
        // Returned directly instead of being asked from the delegate; it is the same constant
        // PaymentwallProvider returns.
        return PaymentwallConstants.PROVIDER_NAME;
    }

    @Override
    public Map getPurchases(ItemType itemType, List itemIds) throws BillingServiceProviderException
    {
        return delegate.getPurchases(itemType, itemIds);
    }

    @Override
    public BillingServiceProvider.BillingServiceProviderType getType()
    {
        // The type reported is the delegate's.
        return delegate.getType();
    }

    @Override
    public Intent initiatePurchaseFlow(String transactionReference, ItemType itemType, String productId, Map metadata,
            PurchaseFlowCallback cb) throws BillingServiceProviderException
    {
        return delegate.initiatePurchaseFlow(transactionReference, itemType, productId, metadata, cb);
    }

    @Override
    public boolean isBillingSupported(ItemType itemType) throws BillingServiceProviderException
    {
        return delegate.isBillingSupported(itemType);
    }
}
