/*
 * Chooses between two wrappers of the same async provider on each call. A call from the main
 * thread goes to MainThreadBillingServiceProvider, and a call from any other thread goes to the
 * blocking SyncBillingServiceProvider. Configuration, connection and purchase methods are
 * inherited and go straight to the async provider. The check runs on every call, so one instance
 * can serve callers on any thread.
 */
package com.solsalor.plugin.billing.sdk;

import android.os.Looper;
import android.util.Log;

import com.solsalor.spi.billing.common.client.AsyncBillingServiceProvider;
import com.solsalor.spi.billing.common.client.BillingServiceProvider;
import com.solsalor.spi.billing.common.client.BillingServiceProviderException;
import com.solsalor.spi.billing.shared.domain.ItemType;
import com.solsalor.util.LogTag;

import java.util.List;
import java.util.Map;

/**
 * Implementation of {@link BillingServiceProvider} which wraps an
 * {@link AsyncBillingServiceProvider} and serves synchronous calls with a
 * main thread implementation or, on other threads, a blocking one.
 * 
 */
class ThreadAwareBillingServiceProvider extends AsyncDelegatingBillingServiceProvider {

  private static final String TAG = LogTag.SPI.getTag(ThreadAwareBillingServiceProvider.class);

  private final BillingServiceProvider syncProvider;

  private final BillingServiceProvider directProvider;

  ThreadAwareBillingServiceProvider(final AsyncBillingServiceProvider asyncProvider, final TimeoutConfig config) {
    super(asyncProvider, config);

    // Both delegates share the async provider and timeout config, so configure or connect on this
    // wrapper also applies to them.
    syncProvider = new SyncBillingServiceProvider(asyncProvider, config);
    directProvider = new MainThreadBillingServiceProvider(asyncProvider, config);
  }

  private boolean isOnMainThread() {
    Looper mainLooper = Looper.getMainLooper();
    // On a thread without a Looper, myLooper returns null, which never equals the main looper, so
    // such threads take the blocking path.
    return Looper.myLooper() == mainLooper;
  }

  @Override
  @SuppressWarnings("rawtypes")
  public Map getItemDetails(ItemType itemType, List itemIds) throws BillingServiceProviderException {
    Log.d(TAG, "Calling getItemDetails() on async interface");

    return isOnMainThread() ? directProvider.getItemDetails(itemType, itemIds) : syncProvider.getItemDetails(itemType, itemIds);
  }

  @Override
  @SuppressWarnings("rawtypes")
  public Map getPurchases(ItemType itemType, List itemIds) throws BillingServiceProviderException {
    Log.d(TAG, "Calling getPurchases() on async interface");

    return isOnMainThread() ? directProvider.getPurchases(itemType, itemIds) : syncProvider.getPurchases(itemType, itemIds);
  }

  @Override
  public boolean isBillingSupported(ItemType itemType) throws BillingServiceProviderException {
    Log.d(TAG, "Calling isBillingSupported() on async interface");
    
    return isOnMainThread() ? directProvider.isBillingSupported(itemType) : syncProvider.isBillingSupported(itemType);
  }
  
}
