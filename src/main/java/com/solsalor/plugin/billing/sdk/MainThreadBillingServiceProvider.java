/*
 * Turns the asynchronous billing provider into blocking calls made on the main thread. Each query
 * creates a result callback, locks it, starts the async call, and then waitForResult alternates
 * between waiting on the callback's monitor for up to 300 ms and running pending main-looper
 * messages itself. It has to run those messages because a result posted to the main thread could
 * not run while that thread is blocked. The loop ends when the callback is done or the configured
 * timeout has passed, and an error on the callback is then thrown as
 * BillingServiceProviderException.
 */
package com.solsalor.plugin.billing.sdk;

import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.solsalor.spi.billing.common.client.AsyncBillingServiceProvider;
import com.solsalor.spi.billing.common.client.BillingError;
import com.solsalor.spi.billing.common.client.BillingServiceProviderException;
import com.solsalor.spi.billing.shared.domain.ItemType;
import com.solsalor.util.LogTag;

import java.util.List;
import java.util.Map;

class MainThreadBillingServiceProvider extends AsyncDelegatingBillingServiceProvider
{
    private static final String logTag = LogTag.SPI.getTag(MainThreadBillingServiceProvider.class);

    /**
     * Length of one wait between queue drains, not the overall limit, which comes from the timeout
     * config.
     */
    private static final int timeoutMillis = 300;

    private final QueueInterrogator queueInterrogator = new QueueInterrogator(Looper.getMainLooper());

    MainThreadBillingServiceProvider(AsyncBillingServiceProvider asyncProvider, TimeoutConfig timeoutConfig)
    {
        super(asyncProvider, timeoutConfig);
    }

    private void waitForResult(final PendingResult result)
    {
        try
        {
            Log.d(logTag, "Waiting for result on main thread...");
            long startMillis = System.currentTimeMillis();
            // With a 5000 ms configured timeout and no result, the loop makes about 17 rounds of
            // 300 ms waits before giving up.
            while (!result.isDone() && !hasTimedOut(startMillis))
            {
                Log.d(logTag, "No result yet...");
                /*
                 * Synchronized SDK API is necessarily blocking the main thread. We need to process the message
                 * queue until there are no messages left, or until we get the result we're waiting for. We wait
                 * 300ms before checking the message queue again.
                 */
                result.wait(timeoutMillis);
                drainMessageQueue(result);
            }
            if (result.isDone())
            {
                Log.d(logTag, "Got result");
            }
            else
            {
                // On timeout the callback gets a generic billing error instead of a result.
                Log.d(logTag, "Did not get result, request timed out");
                ((PendingResultCallback) result).onError(BillingError.error());
            }
        }
        catch (InterruptedException e)
        {
            Log.w(logTag, result.getClass().getSimpleName() + " callback interrupted", e);
            ((PendingResultCallback) result).onError(BillingError.error());
        }
    }

    private boolean hasTimedOut(long startMillis)
    {
        // True once more than the configured timeout has elapsed since startMillis; at exactly the
        // limit it has not yet timed out.
        return config.getTimeoutMillis() + startMillis < System.currentTimeMillis();
    }

    private void drainMessageQueue(PendingResult result)
    {
        Log.d(logTag, "Checking message queue...");
        // Process all messages that haven't yet been run
        try
        {
            do
            {
                // Stops as soon as the current thread's queue has nothing ready to run, so the
                // caller goes back to waiting.
                if (Looper.myQueue().isIdle())
                {
                    break;
                }
                Message m = queueInterrogator.nextMessage();
                Log.d(logTag, "Running message: " + m);
                // Runs the message on its handler directly, doing the work the blocked looper
                // would otherwise have done.
                m.getTarget().dispatchMessage(m);
            }
            while (!result.isDone());
        }
        catch (Exception e)
        {
            // A failure while running a message is logged and swallowed, so the wait loop keeps
            // going.
            Log.w(logTag, "Could not process the message queue", e);
        }
    }

    @SuppressWarnings("rawtypes")
    @Override
    public Map getItemDetails(ItemType itemType, List itemIds) throws BillingServiceProviderException
    {
        GetItemDetailsResultCallback cb = new GetItemDetailsResultCallback(this);
        /*
         * Hold the callback's monitor so that waitForResult can wait on it.
         */
        synchronized(cb)
        {
            // The call is started while the lock is held, so a result that is delivered at once is
            // already marked done when waitForResult first checks it.
            asyncProvider.getItemDetails(itemType, itemIds, cb);
            waitForResult(cb);
        }
        if (cb.getError() != null)
        {
            throw new BillingServiceProviderException(cb.getError());
        }
        return (Map) cb.getResult();
    }

    @SuppressWarnings("rawtypes")
    @Override
    public Map getPurchases(ItemType itemType, List itemIds) throws BillingServiceProviderException
    {
        GetPurchasesResultCallback cb = new GetPurchasesResultCallback(this);
        synchronized(cb)
        {
            asyncProvider.getPurchases(itemType, itemIds, cb);
            waitForResult(cb);
        }
        if (cb.getError() != null)
        {
            throw new BillingServiceProviderException(cb.getError());
        }
        return (Map) cb.getResult();
    }

    @Override
    public boolean isBillingSupported(ItemType itemType) throws BillingServiceProviderException
    {
        IsBillingSupportedResultCallback cb = new IsBillingSupportedResultCallback(this);
        synchronized(cb)
        {
            asyncProvider.isBillingSupported(itemType, cb);
            waitForResult(cb);
        }
        if (cb.getError() != null)
        {
            throw new BillingServiceProviderException(cb.getError());
        }
        return ((Boolean) cb.getResult()).booleanValue();
    }
}
