/*
 * A blocking waiter for isBillingSupported in SyncBillingServiceProvider, which turns success into
 * true and an unavailable response into false.
 */
package com.solsalor.plugin.billing.sdk;

import com.solsalor.spi.billing.common.client.BillingError;
import com.solsalor.spi.billing.common.client.IsBillingSupportedCallback;
import com.solsalor.spi.billing.shared.domain.ItemType;

/**
 * Waiter implementation for
 * {@link SyncBillingServiceProvider#isBillingSupported(ItemType)} result.
 * 
 */
class IsBillingSupportedWaiter extends BlockingCallback implements IsBillingSupportedCallback {

  final SyncBillingServiceProvider owner;

  IsBillingSupportedWaiter(final SyncBillingServiceProvider owner) {
    super(owner);
    this.owner = owner;
  }

  @Override
  public void onSuccess(ItemType itemType) {
    resultRef.set(true);
    latch.countDown();
  }


  @Override
  public void onError(BillingError errorInfo) {
    // Only BILLING_UNAVAILABLE becomes false, and the latch opens with no error. Every other
    // response type is stored as an error, which the provider then throws.
    if (errorInfo.getResponseType() == BillingError.ResponseType.BILLING_UNAVAILABLE) {
      resultRef.set(false);
      latch.countDown();
    } else {
      super.onError(errorInfo);
    }
  }

}
