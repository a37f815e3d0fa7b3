/*
 * Supplies the Fortumo billing service to the client's service lookup. create ignores its name and
 * config and returns a fresh provider chain on every call. The Fortumo purchase processor sits at
 * the bottom of the chain, reached through the purchase initiator. Each call therefore gets its
 * own initiator and its own stored purchase state.
 */
package com.solsalor.sdk.billing.fortumo;

import com.solsalor.client.context.DefaultClientContext;
import com.solsalor.client.spi.ServiceFactory;
import com.solsalor.sdk.billing.BillingContext;
import com.solsalor.sdk.billing.spi.impl.ServerManagedBillingServiceProvider;
import com.solsalor.sdk.billing.spi.impl.SubscriptionTolerantBillingProvider;
import com.solsalor.spi.billing.common.client.BillingServiceProvider;
import com.solsalor.spi.common.client.Service;

import java.util.Map;

public class FortumoBillingServiceFactory implements ServiceFactory {

    @Override
    public Service create(String name, Map config) {
        // name and config are not used; each call returns a new, unshared chain.
        return createBillingServiceProvider();
    }

    /**
     * Builds a new chain on every call: processor, FortumoPurchaseInitiator, FortumoBillingServiceProvider,
     * SubscriptionTolerantBillingProvider. ServerManagedBillingServiceProvider is the outermost
     * wrapper returned.
     */
    public BillingServiceProvider createBillingServiceProvider() {
        // The processor takes the DefaultClientContext and BillingContext instances that are
        // current when this method is called.
        FortumoPurchaseProcessor fortumoPurchaseProcessor = new FortumoPurchaseProcessor(DefaultClientContext.getInstance(),
                BillingContext.getInstance());
        FortumoPurchaseInitiator fortumoPurchaseInitiator = new FortumoPurchaseInitiator(fortumoPurchaseProcessor);
        FortumoBillingServiceProvider fortumoBillingServiceProvider = new FortumoBillingServiceProvider(fortumoPurchaseInitiator);
        SubscriptionTolerantBillingProvider subscriptionTolerantProvider = new SubscriptionTolerantBillingProvider(fortumoBillingServiceProvider);
        return new ServerManagedBillingServiceProvider(subscriptionTolerantProvider);
    }

}
