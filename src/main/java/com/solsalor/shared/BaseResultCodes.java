package com.solsalor.shared;

/**
 * Named keys kept beside the numeric result codes.
 */
public interface BaseResultCodes {

	/** Store entry holding the application's own details (its package name under APP_ID). */
	Integer APP_INFO = 0x00F10001;

	/** Message holding the consumer id shown on the info screen. */
	Integer CODE_CONSUMER_ID = 0x00F10002;

	/** Storage key of the persisted licence store. */
	Integer LICENCE_STORE = 0x00F10003;

}
