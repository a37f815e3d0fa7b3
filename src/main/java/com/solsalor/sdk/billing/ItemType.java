package com.solsalor.sdk.billing;

/**
 * Kind of item a game sells.
 */
public enum ItemType {
	IN_APP,
	SUBSCRIPTION
}
