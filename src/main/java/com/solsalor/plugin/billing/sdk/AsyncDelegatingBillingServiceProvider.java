/*
 * Adapts an AsyncBillingServiceProvider to the BillingServiceProvider interface. Configuration,
 * connection, consumption, disposal, the purchase flow and the install check are forwarded
 * unchanged to the wrapped provider. Subclasses add the query methods getItemDetails, getPurchases
 * and isBillingSupported, which must turn callbacks into return values. Context objects passed to
 * setSdkContext and accept reach the wrapped provider only when it implements the matching
 * interface.
 */
package com.solsalor.plugin.billing.sdk;

import android.content.Intent;

import com.solsalor.client.context.ClientContext;
import com.solsalor.client.context.SdkAware;
import com.solsalor.sdk.billing.BillingContextConsumer;
import com.solsalor.sdk.billing.IBillingContext;
import com.solsalor.spi.billing.common.client.AsyncBillingServiceProvider;
import com.solsalor.spi.billing.common.client.BillingServiceProvider;
import com.solsalor.spi.billing.common.client.BillingServiceProviderException;
import com.solsalor.spi.billing.common.client.PurchaseFlowCallback;
import com.solsalor.spi.billing.shared.domain.ItemType;

import java.util.Map;

/**
 * Default implementation for {@link BillingServiceProvider}, delegates all
 * getters and actions to provided {@link AsyncBillingServiceProvider}.
 * 
 */
abstract class AsyncDelegatingBillingServiceProvider implements SdkAware, BillingContextConsumer, BillingServiceProvider 
{

  /**
   * Timeout settings that subclasses use to bound how long they wait for a callback.
   */
  protected final TimeoutConfig config;
  protected final AsyncBillingServiceProvider asyncProvider;

  protected AsyncDelegatingBillingServiceProvider(final AsyncBillingServiceProvider asyncProvider, final TimeoutConfig config) {
    this.asyncProvider = asyncProvider;
    this.config = config;
  }

  @Override
  public void setSdkContext(ClientContext context) {
    // A wrapped provider that is not SdkAware never receives the client context, and no error is
    // raised.
    if (asyncProvider instanceof SdkAware) {
      ((SdkAware) asyncProvider).setSdkContext(context);
    }
  }

  @Override
  public void accept(IBillingContext context) {
    // This is forwarded only when the wrapped provider is BillingContextConsumer; otherwise it is
    // ignored.
    if (asyncProvider instanceof BillingContextConsumer) {
      ((BillingContextConsumer) asyncProvider).accept(context);
    }
  }

  @SuppressWarnings("rawtypes")
  @Override
  public void configure(Map config) {
    asyncProvider.configure(config);
  }

  @Override
  public boolean connect() {
    return asyncProvider.connect();
  }

  @Override
  public void consumePurchase(String purchaseToken) throws BillingServiceProviderException {
    asyncProvider.consumePurchase(purchaseToken);
  }

  @Override
  public void dispose() {
    asyncProvider.dispose();
  }

  @Override
  public String getProvider() {
    return asyncProvider.getProvider();
  }

  @Override
  public BillingServiceProviderType getType() {
    // Returns a fixed type whatever the wrapped provider is, so callers cannot tell which provider
    // is wrapped from this value.
    return BillingServiceProviderType.FLEXION_MANAGED_ITEMS;
  }

  @SuppressWarnings("rawtypes")
  @Override
  public Intent initiatePurchaseFlow(String itemId, ItemType itemType, String payload, Map extraParams, PurchaseFlowCallback purchaseFlowCallback)
      throws BillingServiceProviderException {
    // Passes the purchase straight through, with no timeout or thread handling, unlike the query
    // methods in subclasses.
    return asyncProvider.initiatePurchaseFlow(itemId, itemType, payload, extraParams, purchaseFlowCallback);
  }

  @Override
  public boolean isInstalled() {
    return asyncProvider.isInstalled();
  }
 

}
