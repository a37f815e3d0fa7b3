package com.solsalor.sdk.billing.operator.common.sms;

/**
 * Told whether an SMS went out.
 */
public interface SmsCallback {

	void onSent();

	void onFailed(String reason);

}
