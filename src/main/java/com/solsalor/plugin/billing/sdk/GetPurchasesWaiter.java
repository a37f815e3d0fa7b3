/*
 * A blocking waiter for purchases queries in SyncBillingServiceProvider, where success stores the
 * map and an error goes through the inherited onError.
 */
package com.solsalor.plugin.billing.sdk;

import com.solsalor.spi.billing.common.client.GetPurchasesCallback;
import com.solsalor.spi.billing.shared.domain.ItemType;

import java.util.Map;

/**
 * Waiter implementation for
 * {@link SyncBillingServiceProvider#getPurchases(ItemType, List)} result.
 * 
 */
@SuppressWarnings("rawtypes")
class GetPurchasesWaiter extends BlockingCallback implements GetPurchasesCallback {

  final SyncBillingServiceProvider owner;

  GetPurchasesWaiter(final SyncBillingServiceProvider owner) {
    super(owner);
    this.owner = owner;
  }

  @Override
  public void onSuccess(ItemType itemType, Map purchases) {
    // The map is stored before the latch opens, so the waiter reads it after await returns.
    resultRef.set(purchases);
    latch.countDown();
  }
}
