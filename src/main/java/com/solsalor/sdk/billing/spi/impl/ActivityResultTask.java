/*
 * Holds an activity result code and intent so that the given PurchaseFlowHandler can process them
 * in onActivityResultAsync on whatever thread runs this task.
 */
package com.solsalor.sdk.billing.spi.impl;

import android.content.Intent;

/**
 * Processes an activity result off the UI thread.
 */
class ActivityResultTask implements Runnable {

	private final PurchaseFlowHandler handler;
	private final int resultCode;
	private final Intent data;

	ActivityResultTask(PurchaseFlowHandler handler, int resultCode, Intent data) {
		this.handler = handler;
		this.resultCode = resultCode;
		this.data = data;
	}

	@Override
	public void run() {
		handler.onActivityResultAsync(resultCode, data);
	}

}
