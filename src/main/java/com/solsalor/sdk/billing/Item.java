package com.solsalor.sdk.billing;

/**
 * Details of an item as the game sees them.
 */
public interface Item {

	String getId();

	String getTitle();

	String getPrice();

}
