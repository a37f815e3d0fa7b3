/*
 * A blocking waiter for item-details queries in SyncBillingServiceProvider, where success stores
 * the map and an error goes through the inherited onError.
 */
package com.solsalor.plugin.billing.sdk;

import com.solsalor.spi.billing.common.client.GetItemDetailsCallback;
import com.solsalor.spi.billing.shared.domain.ItemType;

import java.util.Map;

/**
 * Implementation of {@link GetItemDetailsCallback} to be used in
 * {@link SyncBillingServiceProvider}.
 * 
 */
@SuppressWarnings("rawtypes")
class GetItemDetailsWaiter extends BlockingCallback implements GetItemDetailsCallback {

  final SyncBillingServiceProvider owner;

  GetItemDetailsWaiter(final SyncBillingServiceProvider owner) {
    super(owner);
    this.owner = owner;
  }

  @Override
  public void onSuccess(ItemType itemType, Map items) {
    // The map is stored before the latch opens, so the waiter reads it after await returns.
    resultRef.set(items);
    latch.countDown();
  }
}
