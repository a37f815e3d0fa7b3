/*
 * Answers isBillingSupported for MainThreadBillingServiceProvider by storing true on success and
 * false when billing is reported unavailable.
 */
package com.solsalor.plugin.billing.sdk;

import com.solsalor.spi.billing.common.client.BillingError;
import com.solsalor.spi.billing.common.client.IsBillingSupportedCallback;
import com.solsalor.spi.billing.shared.domain.ItemType;

/**
 * Callback implementation collecting the result of an isBillingSupported()
 * request for {@link MainThreadBillingServiceProvider}.
 * 
 */
class IsBillingSupportedResultCallback extends PendingResultCallback implements IsBillingSupportedCallback {

  final MainThreadBillingServiceProvider owner;

  IsBillingSupportedResultCallback(final MainThreadBillingServiceProvider owner) {
    super(owner);
    this.owner = owner;

  }

  @Override
  public synchronized void onSuccess(ItemType itemType) {
    result = true;
    markDone();
  }


  @Override
  public synchronized void onError(BillingError errorInfo) {
    // BILLING_UNAVAILABLE is a valid "no" answer rather than a failure. For example, that response
    // type leaves the result false and the error null, while any other type stores the error
    // through the parent.
    if (errorInfo.getResponseType() == BillingError.ResponseType.BILLING_UNAVAILABLE) {
      result = false;
      markDone();
    } else {
      super.onError(errorInfo);
    }
  }

}
