package com.solsalor.sdk.billing.operator.common.sms;

/**
 * Sends an SMS and tells the callback how it went.
 */
public interface SmsSender {

	void send(String destination, String body, SmsCallback callback);

}
