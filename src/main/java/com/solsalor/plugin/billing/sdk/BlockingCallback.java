/*
 * Base for the one-shot waiters used by SyncBillingServiceProvider. A callback thread fills the
 * result or error slot and opens the latch, and the waiting thread reads the slots once it is
 * released. Subclasses handle success, and the onError here stores the error.
 */
package com.solsalor.plugin.billing.sdk;

import com.solsalor.spi.billing.common.client.BillingError;
import com.solsalor.spi.billing.common.client.FlexionBillingCallback;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Implementation of {@link FlexionBillingCallback} to be used in
 * {@link SyncBillingServiceProvider}.
 * 
 */
abstract class BlockingCallback implements FlexionBillingCallback {

  final SyncBillingServiceProvider owner;
  final AtomicReference resultRef;
  final AtomicReference errorRef;
  final CountDownLatch latch;

  BlockingCallback(final SyncBillingServiceProvider owner) {
    this.owner = owner;
    resultRef = new AtomicReference();
    errorRef = new AtomicReference();
    // A count of one means the first countDown releases the waiter, and any later countDown has no
    // effect.
    latch = new CountDownLatch(1);
  }

  @Override
  public void onError(BillingError errorInfo) {
    // The error is stored before countDown, so the released waiter always sees it.
    errorRef.set(errorInfo);
    latch.countDown();
  }
}
