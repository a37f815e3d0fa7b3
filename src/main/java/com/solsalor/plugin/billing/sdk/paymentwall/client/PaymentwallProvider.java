/*
 * Keeps the client and billing contexts it is given and builds a PaymentwallPurchaseFlow from
 * credentials each time configure runs, handing the new flow those stored contexts. Context
 * updates that arrive after a flow exists are pushed into it as well. initiatePurchaseFlow relies
 * on that flow, so configure must have run first.
 */
package com.solsalor.plugin.billing.sdk.paymentwall.client;

import android.content.Intent;

import com.solsalor.client.context.ClientContext;
import com.solsalor.plugin.billing.sdk.paymentwall.common.PaymentwallConstants;
import com.solsalor.sdk.billing.IBillingContext;
import com.solsalor.sdk.billing.spi.impl.AbstractBillingServiceProvider;
import com.solsalor.spi.billing.common.client.BillingServiceProviderException;
import com.solsalor.spi.billing.common.client.PurchaseFlowCallback;
import com.solsalor.spi.billing.shared.domain.ItemType;

import java.util.Map;

class PaymentwallProvider extends AbstractBillingServiceProvider
{
    final PaymentwallBillingService service;

    private ClientContext clientContext;

    private IBillingContext billingContext2;

    private PaymentwallPurchaseFlow purchaseHandler;

    PaymentwallProvider(PaymentwallBillingService billingService)
    {
        super();
        service = billingService;
    }

    /**
     * Replaces any earlier flow. Contexts not yet received are passed as null and filled in later
     * by setSdkContext or accept.
     */
    private void createHandler(PaymentwallCredentials credentials)
    {
        purchaseHandler = new PaymentwallPurchaseFlow(credentials);
        purchaseHandler.setSdkContext(clientContext);
        purchaseHandler.accept(billingContext2);
    }

    @Override
    public void setSdkContext(ClientContext sdkContext)
    {
        super.setSdkContext(sdkContext);
        clientContext = sdkContext;
        // Contexts may arrive before configure has created the flow, so the update is stored first
        // and forwarded only when a flow exists.
        if (purchaseHandler != null)
        {
            purchaseHandler.setSdkContext(sdkContext);
        }
    }

    @Override
    public void accept(IBillingContext gameContext)
    {
        super.accept(gameContext);
        billingContext2 = gameContext;
        if (purchaseHandler != null)
        {
            purchaseHandler.accept(gameContext);
        }
    }

    @Override
    public void configure(Map configProperties)
    {
        super.configure(configProperties);
        final PaymentwallConfig config = new PaymentwallConfig(configProperties);
        final PaymentwallCredentials credentials = config.createCredentials();
        createHandler(credentials);
    }

    @Override
    public String getProvider()
    {
        return PaymentwallConstants.PROVIDER_NAME;
    }

    @Override
    public Intent initiatePurchaseFlow(String transactionReference, ItemType itemType, String productId, Map metadata,
            PurchaseFlowCallback cb) throws BillingServiceProviderException
    {
        // Needs purchaseHandler, which is created only in configure.
        return purchaseHandler.initiatePurchaseFlow(transactionReference, itemType, productId, metadata, cb);
    }

}
