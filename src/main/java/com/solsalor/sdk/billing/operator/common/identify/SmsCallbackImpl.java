/*
 * Passes an SMS send result back to MoIdentificationHandler for the same session. A sent message
 * starts the background wait, and a failure is logged with its reason and reported as a failed
 * request.
 */
package com.solsalor.sdk.billing.operator.common.identify;

import android.util.Log;

import com.solsalor.client.sunshine.session.SunshineSession;
import com.solsalor.sdk.billing.operator.common.sms.SmsCallback;

/**
 * Goes on with the identification once the SMS went out, or reports the request failed.
 */
class SmsCallbackImpl implements SmsCallback {

	private final MoIdentificationHandler owner;

	private final SunshineSession resultListener;

	SmsCallbackImpl(MoIdentificationHandler owner, SunshineSession resultListener) {
		this.owner = owner;
		this.resultListener = resultListener;
	}

	@Override
	public void onSent() {
		// The identification only goes on after the send succeeds; nothing here waits or fires an
		// event itself.
		owner.runInBackground(resultListener);
	}

	@Override
	public void onFailed(String reason) {
		Log.d(MoIdentificationHandler.TAG, "Identification SMS failed: " + reason);
		owner.reportRequestFailed(resultListener);
	}
}
