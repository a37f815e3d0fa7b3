package com.solsalor.sdk.billing;

import java.util.Date;

/**
 * A purchase as the game sees it.
 */
public interface Purchase {

	String getDeveloperPayload();

	String getItemId();

	ItemType getItemType();

	String getOrderId();

	Date getPurchaseTime();

	PurchaseState getState();

	String getToken();

}
