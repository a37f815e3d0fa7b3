package com.solsalor.shared.data;

/**
 * How an operator charge is made: by premium SMS, or on the phone bill directly.
 */
public enum ChargeType {

	SMS, DIRECT;

	/**
	 * @throws IllegalArgumentException for a name that is no charge type
	 */
	public static ChargeType fromName(String name) {
		return valueOf(name);
	}
}
