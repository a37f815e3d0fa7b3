/*
 * Runs billing requests either asynchronously or synchronously, each paired with a watcher thread
 * that enforces timeoutSeconds. Asynchronous requests go to a single-thread executor, so queued
 * requests run one at a time. Synchronous requests run on the caller's thread. Both entry points
 * are synchronized, so a synchronous request blocks other submissions until it ends.
 */
package com.solsalor.sdk.billing;

import android.util.Log;

import com.solsalor.util.LogTag;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class RequestExecutor {

	private static final int DEFAULT_TIMEOUT_SECONDS = 130;

	static final String TAG = LogTag.SDK.getTag(RequestExecutor.class);

	/**
	 * Volatile so that watcher threads started later read the most recent setting.
	 */
	volatile int timeoutSeconds;
	
	private final ExecutorService executor = Executors.newSingleThreadExecutor();

	public RequestExecutor()
	{
		setTimeoutSeconds(DEFAULT_TIMEOUT_SECONDS);
	}

	public void shutdown()
	{
		if (!executor.isShutdown()) 
		{
			executor.shutdownNow();
		}
	}
	
	public void setTimeoutSeconds(int seconds)
	{
		timeoutSeconds = seconds;
	}

	public synchronized void executeAsync(RunnableWithErrorHandler request)
	{
		Log.d(TAG,"Running request "+request.getClass().getSimpleName()+" in async mode");
		Future<?> future = executor.submit(request);
		new Thread(new AsyncTimeoutWatcher(this, future, request)).start();
	}

	public synchronized void executeSync(RunnableWithErrorHandler request)
	{
		Log.d(TAG,"Running request "+request.getClass().getSimpleName()+" in sync mode");
		Thread thread = Thread.currentThread();
		CountDownLatch latch = new CountDownLatch(1);

		// The watcher interrupts this thread if the request outlasts the timeout
		new Thread(new SyncTimeoutWatcher(this, latch, thread, request)).start();

		try 
		{
			request.run();
		} 
		catch (Exception e) 
		{
			Log.d(TAG, "Request timesout!", e);
			request.onException(e);
			return;
		}
		finally 
		{
			// This runs even after the catch returns. Releasing the latch stops the watcher from
			// interrupting. Thread.interrupted() then clears any interrupt already sent, so the
			// flag does not carry into the caller's later work.
			latch.countDown();
			boolean interruped = Thread.interrupted();
			if (interruped)
			{
				Log.d(TAG, "Request timesout!");
			}
		}
	}

}
