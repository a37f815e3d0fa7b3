package com.solsalor.sdk.billing;

/**
 * State of a purchase as the game sees it.
 */
public enum PurchaseState {
	PURCHASED,
	CANCELED,
	PENDING
}
