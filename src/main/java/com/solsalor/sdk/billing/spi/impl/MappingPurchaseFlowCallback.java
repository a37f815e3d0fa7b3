/*
 * Wraps a purchase-flow callback so that purchases reported as pending or successful pass through
 * outer.toSdkPurchase before reaching the delegate. Errors and user cancellation are forwarded
 * unchanged.
 */
package com.solsalor.sdk.billing.spi.impl;

import com.solsalor.spi.billing.common.client.BillingError;
import com.solsalor.spi.billing.common.client.PurchaseFlowCallback;
import com.solsalor.spi.billing.shared.domain.Purchase;

class MappingPurchaseFlowCallback implements PurchaseFlowCallback {
  final ItemIdMappingProvider outer;
  PurchaseFlowCallback delegate;

  MappingPurchaseFlowCallback(ItemIdMappingProvider outer, PurchaseFlowCallback callback) {
    this.outer = outer;
    this.delegate = callback;
  }

  @Override
  public void onError(BillingError error)
  {
    // Errors carry no purchase, so nothing needs mapping.
    this.delegate.onError(error);
  }

  @Override
  public void onPending(Purchase purchase)
  {
    this.delegate.onPending(this.outer.toSdkPurchase(purchase));
  }

  @Override
  public void onSuccess(Purchase purchase)
  {
    this.delegate.onSuccess(this.outer.toSdkPurchase(purchase));
  }

  @Override
  public void onUserCanceled()
  {
    this.delegate.onUserCanceled();
  }
}
