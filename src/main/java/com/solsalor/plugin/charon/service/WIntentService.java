package com.solsalor.plugin.charon.service;

import android.app.IntentService;
import android.app.Notification;
import android.content.Intent;
import android.util.Log;

import com.solsalor.client.context.DefaultClientContext;
import com.solsalor.plugin.charon.flow.event.CharonEvent;
import com.solsalor.util.LogTag;

/**
 * A service that provides a timer for the Charon free trial.
 * 
 * This service counts the time during which the free trial is on. After the time is over the
 * service fires the free trial expired event.<br>
 * <br>
 * The service can be interrupted at any time and it will stop the free trial timer.
 */
public final class WIntentService extends IntentService {
    // tag for logging
    private static final String LOG_TAG = LogTag.CHARON.getTag(WIntentService.class);

    /**
     * The name of the intent extra fed to this service. It specifies the delay applied before the
     * free trial event is fired
     */
    public static final String EXTRA_DELAY = "kiss";

    // interrupted flag
    private volatile boolean interrupted;

    /**
     * Constructor used by Android.
     */
    public WIntentService() {
        this(WIntentService.class.getSimpleName());
    }

    /**
     * Constructor with a custom service name.
     * 
     * @param name
     *            intent service name.
     */
    public WIntentService(String name) {
        super(name);
    }

    /**
     * Waits for the free trial to expire.
     * 
     * This method halts for the duration specified by {@code delay} parameter, or until the
     * service is destroyed.
     * 
     * @param delay
     *            time delay in milliseconds after which this method returns.
     */
    private void waitForTrial(final long delay) {
        long endTime = System.currentTimeMillis() + delay;
        // The flag and deadline are checked once per second. Expiry can overshoot by up to a
        // second: a delay of 2500 ms returns after about 3000 ms.
        while (System.currentTimeMillis() < endTime && !interrupted) {
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                Log.w(LOG_TAG, "Free trial timer thread has been interrupted!!!");
            }
        }
    }

    @Override
    public void onDestroy() {
        Log.d(LOG_TAG, "FreeTrialTimerService is being destroyed!");
        // Written on the main thread and read by the worker loop, so it must stay volatile.
        interrupted = true;
        super.onDestroy();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Cleared for each intent; only onDestroy sets it.
        interrupted = false;
        startForeground(1, new Notification());
        long delay = intent.getLongExtra(EXTRA_DELAY, 0L);
        // A missing extra reads as 0, so no timer runs and no event is published.
        if (delay <= 0L) {
            Log.w(LOG_TAG, "Cannot initialize free trial timer with value: " + delay);
        } else {
            Log.d(LOG_TAG, "Starting free trial timer for " + delay + " milliseconds");
            waitForTrial(delay);
            // The expired event is published only when the wait ran to its deadline without a
            // destroy.
            if (interrupted) {
                Log.d(LOG_TAG, "Free trial interrupted");
            } else {
                Log.d(LOG_TAG, "Free trial expired");
                DefaultClientContext.getInstance().getSunshineSession()
                        .onEvent(CharonEvent.FREE_TRIAL_EXPIRED);
            }
        }
    }
}
