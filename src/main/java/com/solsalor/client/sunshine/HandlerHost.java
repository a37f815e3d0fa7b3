package com.solsalor.client.sunshine;

import android.os.Handler;

import java.util.concurrent.CountDownLatch;

/**
 * Owns a looper thread and runs work on it, one piece at a time.
 */
class HandlerHost {

    volatile Handler handler;

    final CountDownLatch ready = new CountDownLatch(1);

    void start() {
        new LooperThread(this).start();
        try {
            ready.await();
        } catch (final InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    void post(final Runnable work) {
        handler.post(work);
    }
}
