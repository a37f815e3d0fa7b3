package com.solsalor.spi.billing.shared.domain;

/**
 * Kind of item as providers see it.
 */
public enum ItemType {
	IN_APP,
	SUBSCRIPTION
}
