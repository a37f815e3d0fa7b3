package com.solsalor.shared.data;

/**
 * The state a purchase was saved with.
 */
public interface SavedState {

	public ChargeType getChargeType();

	public String getCurrency();

	public String getRegion();

}
