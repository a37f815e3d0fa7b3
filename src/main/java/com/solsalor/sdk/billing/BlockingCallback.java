/*
 * One-shot future: setResult or onError records the outcome and wakes any thread blocked in
 * getResult.
 */
package com.solsalor.sdk.billing;

abstract class BlockingCallback implements FlexionBillingCallback {

	final BillingServiceSyncImpl service;
	private volatile Object result;
	private volatile Boolean success;

	BlockingCallback(BillingServiceSyncImpl service) {
		this.service = service;
	}

	// Blocks until a result or an error has been delivered.
	public final Object getResult() {
		// An interrupt does not end the wait; the loop rechecks success and waits again.
		while (success == null) {
			try {
				synchronized (this) {
					if (success == null) {
						wait();
					}
				}
			} catch (InterruptedException ignored) {
			}
		}
		if (!success) {
			throw BillingFailureException.fromBillingError((BillingError) result);
		}
		return result;
	}

	public void setResult(Object result){
		this.result = result;
		// success is written after result, so a reader that sees success set also sees the
		// matching result.
		success = true;
		synchronized (this) {
			notifyAll();
		}
	}

	@Override
	public void onError(BillingError error) {
		result = error;
		success = Boolean.FALSE;
		synchronized (this) {
			notifyAll();
		}
	}
	
}
