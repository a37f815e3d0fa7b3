/*
 * Collects the result of a purchases query for MainThreadBillingServiceProvider: on success it
 * stores the purchases map and marks the result done.
 */
package com.solsalor.plugin.billing.sdk;

import com.solsalor.spi.billing.common.client.GetPurchasesCallback;
import com.solsalor.spi.billing.shared.domain.ItemType;

import java.util.Map;

/**
 * Callback implementation collecting the result of a getPurchases() request
 * for {@link MainThreadBillingServiceProvider}.
 * 
 */
@SuppressWarnings("rawtypes")
class GetPurchasesResultCallback extends PendingResultCallback implements GetPurchasesCallback {

  final MainThreadBillingServiceProvider owner;

  GetPurchasesResultCallback(final MainThreadBillingServiceProvider owner) {
    super(owner);
    this.owner = owner;

  }

  /**
   * It is synchronized because markDone calls notifyAll, which needs this object's monitor.
   */
  @Override
  public synchronized void onSuccess(ItemType itemType, Map purchases) {
    result = purchases;
    markDone();
  }
}
