package com.solsalor.sdk.billing.operator.common.sms.impl;

import android.app.Activity;
import android.util.Log;

import com.solsalor.sdk.billing.operator.common.sms.SmsCallback;
import com.solsalor.sdk.billing.operator.common.sms.SmsSender;
import com.solsalor.util.LogTag;

/**
 * The SMS sender of this build: it takes no payment, so it sends no SMS and reports each one as
 * not sent.
 */
public class DefaultSmsSender implements SmsSender {

	private static final String TAG = LogTag.SDK.getTag(DefaultSmsSender.class);

	private final Activity activity;

	public DefaultSmsSender(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void send(String destination, String body, SmsCallback callback) {
		Log.w(TAG, "SMS to " + destination + " from " + activity.getClass().getSimpleName() + " not sent: payments are not taken");
		callback.onFailed("SMS not sent");
	}
}
