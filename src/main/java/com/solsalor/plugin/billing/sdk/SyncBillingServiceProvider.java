/*
 * Turns the wrapped provider's callback-based queries into blocking calls. Each query makes a new
 * waiter, hands it to the async provider, then blocks until the callback fires or the timeout
 * ends. A stored error, including the generic one set on timeout or interrupt, is rethrown as
 * BillingServiceProviderException, and otherwise the stored result is returned. Because it blocks,
 * ThreadAwareBillingServiceProvider uses it only off the main thread.
 */
package com.solsalor.plugin.billing.sdk;

import android.util.Log;

import com.solsalor.spi.billing.common.client.AsyncBillingServiceProvider;
import com.solsalor.spi.billing.common.client.BillingError;
import com.solsalor.spi.billing.common.client.BillingServiceProviderException;
import com.solsalor.spi.billing.shared.domain.ItemType;
import com.solsalor.util.LogTag;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * {@link BillingServiceProvider} implementation which wraps
 * {@link AsyncBillingServiceProvider} and makes synchronous (and blocking)
 * calls from a worker thread.
 * 
 */
class SyncBillingServiceProvider extends AsyncDelegatingBillingServiceProvider {

  private static final String TAG = LogTag.SPI.getTag(SyncBillingServiceProvider.class);

  SyncBillingServiceProvider(final AsyncBillingServiceProvider asyncProvider, final TimeoutConfig config) {
    super(asyncProvider, config);
  }

  private void waitForResult(BlockingCallback callback) {
    try {
      Log.d(TAG, "Waiting for result on worker thread...");
      // The timeout comes from config in milliseconds. For example, 60 seconds becomes 60000 ms,
      // and await returns false if the latch is still closed then.
      boolean await = callback.latch.await(config.getTimeoutMillis(), TimeUnit.MILLISECONDS);
      boolean timedOut = !await;
      if (timedOut) {
        // A timeout is recorded as an error so the caller throws instead of returning a null
        // result.
        callback.errorRef.set(BillingError.error());
        Log.d(TAG, "Did not get result, request timed out");
      } else {
        Log.d(TAG, "Got result");
      }
    } catch (InterruptedException e) {
      Log.w(TAG, "Interrupted while waiting", e);
      callback.errorRef.set(BillingError.error());
      // This restores the interrupt flag that InterruptedException cleared, so code further up can
      // still see the interruption.
      Thread.currentThread().interrupt();
    }
  }

  @Override
  @SuppressWarnings("rawtypes")
  public Map getItemDetails(ItemType itemType, List itemIds) throws BillingServiceProviderException {

    GetItemDetailsWaiter callback = new GetItemDetailsWaiter(this);
    asyncProvider.getItemDetails(itemType, itemIds, callback);
    waitForResult(callback);

    // An error takes priority: if one is present, the method throws even when a result was also
    // set.
    if (callback.errorRef.get() != null) {
      throw new BillingServiceProviderException((BillingError) callback.errorRef.get());
    }

    return (Map<?, ?>) callback.resultRef.get();
  }

  @Override
  @SuppressWarnings("rawtypes")
  public Map getPurchases(ItemType itemType, List itemIds) throws BillingServiceProviderException {

    GetPurchasesWaiter callback = new GetPurchasesWaiter(this);
    asyncProvider.getPurchases(itemType, itemIds, callback);
    waitForResult(callback);

    if (callback.errorRef.get() != null) {
      throw new BillingServiceProviderException((BillingError) callback.errorRef.get());
    }

    return (Map<?, ?>) callback.resultRef.get();
  }

  @Override
  public boolean isBillingSupported(ItemType itemType) throws BillingServiceProviderException {
    
    IsBillingSupportedWaiter callback = new IsBillingSupportedWaiter(this);
    asyncProvider.isBillingSupported(itemType, callback);
    waitForResult(callback);

    if (callback.errorRef.get() != null) {
      throw new BillingServiceProviderException((BillingError) callback.errorRef.get());
    }
    
    return (Boolean) callback.resultRef.get();
  }
  
}
