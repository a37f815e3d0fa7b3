/*
 * Collects the result of an item-details query for MainThreadBillingServiceProvider: on success it
 * stores the item map and marks the result done.
 */
package com.solsalor.plugin.billing.sdk;

import com.solsalor.spi.billing.common.client.GetItemDetailsCallback;
import com.solsalor.spi.billing.shared.domain.ItemType;

import java.util.Map;

/**
 * Callback implementation collecting the result of a getItemDetails() request
 * for {@link MainThreadBillingServiceProvider}.
 * 
 */
@SuppressWarnings("rawtypes")
class GetItemDetailsResultCallback extends PendingResultCallback implements GetItemDetailsCallback {

  final MainThreadBillingServiceProvider owner;

  GetItemDetailsResultCallback(final MainThreadBillingServiceProvider owner) {
    super(owner);
    this.owner = owner;

  }

  /**
   * It is synchronized because markDone calls notifyAll, which needs this object's monitor.
   */
  @Override
  public synchronized void onSuccess(ItemType itemType, Map items) {
    result = items;
    markDone();
  }

}
