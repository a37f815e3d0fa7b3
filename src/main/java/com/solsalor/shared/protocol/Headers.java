package com.solsalor.shared.protocol;

/**
 * HTTP headers sent with every request.
 */
public enum Headers {

	X_ACC_PRODUCT_TYPE("X-Acc-Product-Type"), X_ACC_PRODUCT_VERSION("X-Acc-Product-Version");

	private final String name;

	private Headers(String name) {
		this.name = name;
	}

	/**
	 * @return the header name as sent
	 */
	public String getName() {
		return name;
	}
}
