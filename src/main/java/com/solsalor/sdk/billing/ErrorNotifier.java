/*
 * Thread that logs an error, then passes it to the delegate of a SingleShotCallback.
 */
package com.solsalor.sdk.billing;

class ErrorNotifier extends Thread {
	final SingleShotCallback callback;
	final BillingError error;

	ErrorNotifier(SingleShotCallback cb, BillingError error) {
		this.callback = cb;
		this.error = error;
	}

	@Override
	public void run() {
		callback.logCall("onError("+error+")");
		callback.delegate.onError(error);
	}
}
