package com.solsalor.sdk.billing.operator.common.identify;

import android.util.Log;

import com.solsalor.client.sunshine.session.SunshineSession;

/**
 * Gives the operator the time it needs to identify the sender of the SMS, then goes on.
 */
class BackgroundTask implements Runnable {

	private final MoIdentificationHandler owner;

	private final SunshineSession resultListener;

	BackgroundTask(MoIdentificationHandler owner, SunshineSession resultListener) {
		this.owner = owner;
		this.resultListener = resultListener;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(MoIdentificationHandler.waitSeconds * 1000);
			resultListener.onEvent(FlowEvent.MO_IDENTIFICATION_SUCCESS);
		} catch (InterruptedException e) {
			Log.d(MoIdentificationHandler.TAG, "Identification wait interrupted");
			owner.reportRequestFailed(resultListener);
		}
	}
}
