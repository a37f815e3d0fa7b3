/*
 * Runs an Android message loop on its own thread and hands the owner a Handler bound to it.
 */
package com.solsalor.client.sunshine;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.solsalor.util.LogTag;

class LooperThread extends Thread {

    LooperThread(final HandlerHost handlerHost) {
        super();

        this.owner = handlerHost;
    }

    @Override
    public void run() {
        try {
            Looper.prepare();

            // The no-argument Handler binds to the calling thread's Looper, so it must follow
            // prepare().
            owner.handler = new Handler();

            // Counted down only after the handler is assigned, so a thread waiting on the latch
            // finds it set.
            owner.ready.countDown();

            Looper.loop();
        } catch (final Throwable t) {
            Log.e(LogTag.COMMON.getTag(this), "The looper thread ended", t);
        }
    }

    final HandlerHost owner;
}
