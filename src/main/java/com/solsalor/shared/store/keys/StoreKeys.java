package com.solsalor.shared.store.keys;

/**
 * Fields of a stored entry.
 */
public enum StoreKeys {

	/** The application's id: its package name. */
	APP_ID

}
