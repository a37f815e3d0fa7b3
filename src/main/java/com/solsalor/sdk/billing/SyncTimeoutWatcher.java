/*
 * Waits on the sync request's latch for the owner's timeout and interrupts the requesting thread
 * if the latch is not released in time. If the wait itself fails, the request's onException runs
 * and the thread is interrupted as well.
 */
package com.solsalor.sdk.billing;

import android.util.Log;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

class SyncTimeoutWatcher implements Runnable {

	final RequestExecutor owner;
	final CountDownLatch latch;
	final Thread thread;
	final RunnableWithErrorHandler request;

	SyncTimeoutWatcher(RequestExecutor owner, CountDownLatch latch, Thread thread, RunnableWithErrorHandler request) {
		this.owner = owner;
		this.latch = latch;
		this.thread = thread;
		this.request = request;
	}

	// Interrupts the requesting thread if the request does not finish within the timeout
	@Override
	public void run() {
		try {
            if (!latch.await(owner.timeoutSeconds, TimeUnit.SECONDS))
            {
				thread.interrupt();
			} 

		} catch (Exception e) {
			Log.d(RequestExecutor.TAG, "Request timesout!", e);
			request.onException(e);
			thread.interrupt();
		}
	}
}
