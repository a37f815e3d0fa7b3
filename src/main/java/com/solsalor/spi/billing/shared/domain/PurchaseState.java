package com.solsalor.spi.billing.shared.domain;

/**
 * State of a purchase as providers report it.
 */
public enum PurchaseState {
	PURCHASED,
	CANCELED,
	PENDING
}
