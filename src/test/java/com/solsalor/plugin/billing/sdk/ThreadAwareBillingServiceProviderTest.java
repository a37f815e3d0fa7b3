/*
 * Checks that ThreadAwareBillingServiceProvider turns a provider that answers through a callback
 * into a blocking call. answeringAfter builds an anonymous AbstractAsyncBillingServiceProvider
 * whose isBillingSupported answers from a new thread after a given delay, and wraps it with a
 * TimeoutConfig fixed at 1000 ms. The first test blocks on the test thread: an answer after 100 ms
 * must return true, and a provider that never answers must raise BillingServiceProviderException.
 * The second test runs the blocking call on a worker and interrupts it, then expects the exception
 * and a still-set interrupt flag.
 */
package com.solsalor.plugin.billing.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.solsalor.sdk.billing.spi.impl.AbstractAsyncBillingServiceProvider;
import com.solsalor.spi.billing.common.client.BillingServiceProviderException;
import com.solsalor.spi.billing.common.client.IsBillingSupportedCallback;
import com.solsalor.spi.billing.shared.domain.ItemType;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The blocking calls over a provider that answers on callbacks, as SdkBillingProviderFactory wraps
 * one: on the main thread and on a worker thread.
 */
@RunWith(RobolectricTestRunner.class)
public class ThreadAwareBillingServiceProviderTest {

    /** @return a provider that answers from its own thread after the delay, or never for a negative one */
    private static ThreadAwareBillingServiceProvider answeringAfter(final long millis) {
        return new ThreadAwareBillingServiceProvider(new AbstractAsyncBillingServiceProvider() {
            public String getProvider() {
                return "slow";
            }

            public void isBillingSupported(final ItemType itemType, final IsBillingSupportedCallback callback) {
                // A negative delay starts no thread, so the callback never fires and only the
                // timeout can end the wait.
                if (millis >= 0) {
                    new Thread() {
                        public void run() {
                            try {
                                Thread.sleep(millis);
                            } catch (InterruptedException e) {
                                // An interrupted sleep returns without answering, so the callback
                                // is skipped.
                                return;
                            }
                            // onSuccess passes the item type back, and the test expects this to
                            // make the blocking isBillingSupported return true.
                            callback.onSuccess(itemType);
                        }
                    }.start();
                }
            }
        }, new TimeoutConfig(null) {
            // Fixes the wait at 1000 ms, so a 100 ms answer arrives in time and a missing one ends
            // in the timeout after about a second.
            int getTimeoutMillis() {
                return 1000;
            }
        });
    }

    @Test
    public void onTheMainThreadTheAnswerOfAnotherThreadArrivesAndNoAnswerIsAnError() throws Exception {
        assertTrue(answeringAfter(100).isBillingSupported(ItemType.IN_APP));
        try {
            answeringAfter(-1).isBillingSupported(ItemType.IN_APP);
            fail("no answer passed for one");
        } catch (BillingServiceProviderException e) {
            // the timeout's error
        }
    }

    @Test
    public void anInterruptedWorkerGetsAnErrorAndKeepsItsInterrupt() throws Exception {
        final ThreadAwareBillingServiceProvider provider = answeringAfter(-1);
        // Capacity 2 holds the call's result or the exception's simple name, then the interrupt
        // flag; add would throw if a third item were offered.
        final BlockingQueue outcome = new ArrayBlockingQueue(2);
        Thread worker = new Thread() {
            public void run() {
                try {
                    outcome.add(provider.isBillingSupported(ItemType.IN_APP));
                } catch (Exception e) {
                    outcome.add(e.getClass().getSimpleName());
                }
                // isInterrupted is read after the call returns or throws, so the second value
                // shows whether the wrapper left the flag set.
                outcome.add(isInterrupted());
            }
        };
        worker.start();
        // The 200 ms pause lets the worker enter the blocking wait before the interrupt, and it is
        // well under the 1000 ms timeout, so the interrupt rather than the timeout ends the wait.
        Thread.sleep(200);
        worker.interrupt();

        // poll waits up to 5 s for each value; if nothing arrives it returns null and the equality
        // fails instead of the test hanging.
        assertEquals("BillingServiceProviderException", outcome.poll(5, TimeUnit.SECONDS));
        assertEquals(Boolean.TRUE, outcome.poll(5, TimeUnit.SECONDS));
    }
}
