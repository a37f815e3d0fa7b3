/*
 * Waits on a submitted request's Future for at most the executor's timeoutSeconds. If the wait
 * fails, it reports the exception to the error handler and then cancels the future with
 * interruption.
 */
package com.solsalor.sdk.billing;

import android.util.Log;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

class AsyncTimeoutWatcher implements Runnable {

    final RequestExecutor executor;
    final Future future;
    final RunnableWithErrorHandler errorHandler;

    AsyncTimeoutWatcher(RequestExecutor executor, Future future, RunnableWithErrorHandler errorHandler) {
        this.executor = executor;
        this.future = future;
        this.errorHandler = errorHandler;
    }

    @Override
    public void run() {
        try {
            // This call blocks the watcher's thread. Any failure takes the catch path, including a
            // task exception or an interrupt, not just a timeout.
            future.get(executor.timeoutSeconds, TimeUnit.SECONDS);
        } catch (Exception e) {
            Log.d(RequestExecutor.TAG, "Request timesout!", e);
            errorHandler.onException(e);
            future.cancel(true);
        }
    }

}
