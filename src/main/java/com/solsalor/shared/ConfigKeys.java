package com.solsalor.shared;

/**
 * Keys of the application's configuration, reported with purchases.
 */
public interface ConfigKeys {

	/** The application's version code. */
	Integer VERSION_CODE = 0x00F30003;

	/** The version code to report when the application gives none. */
	Integer DEFAULT_VERSION_CODE = 0x00F30004;

	Integer APP_KEY = 0x00F30005;

	Integer STORE_KEY = 0x00F30006;

}
