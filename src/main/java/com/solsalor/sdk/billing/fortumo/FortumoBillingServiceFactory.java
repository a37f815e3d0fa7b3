package com.solsalor.sdk.billing.fortumo;

import com.solsalor.client.core.SdkClient;
import com.solsalor.client.spi.ServiceFactory;
import com.solsalor.sdk.billing.BillingContext;
import com.solsalor.sdk.billing.spi.impl.PendingCallback;
import com.solsalor.sdk.billing.spi.impl.SubscriptionTolerantBillingProvider;
import com.solsalor.spi.billing.common.client.BillingServiceProvider;
import com.solsalor.spi.common.client.Service;

public class FortumoBillingServiceFactory implements ServiceFactory {

    @Override
    public Service createService() {
        return createBillingServiceProvider();
    }

    /**
     * Builds a new chain on every call: processor, flow, FortumoPurchaseFlow2,
     * SubscriptionTolerantBillingProvider. PendingCallback is the outermost wrapper returned.
     */
    public BillingServiceProvider createBillingServiceProvider() {
        FortumoPurchaseProcessor fortumoPurchaseProcessor = new FortumoPurchaseProcessor(SdkClient.getInstance(),
                BillingContext.getInstance());
        FortumoPurchaseFlow fortumoPurchaseFlow = new FortumoPurchaseFlow(fortumoPurchaseProcessor);
        FortumoPurchaseFlow2 fortumoPurchaseFlow2 = new FortumoPurchaseFlow2(fortumoPurchaseFlow);
        SubscriptionTolerantBillingProvider fortumoBillingServiceProvider = new SubscriptionTolerantBillingProvider(fortumoPurchaseFlow2);
        return new PendingCallback(fortumoBillingServiceProvider);
    }

}
