package com.solsalor.shared;

/**
 * Product information handed to every action and record: what product and version is talking to
 * the server, on which platform.
 */
public interface Callback {

	/**
	 * @return the product type; its name is sent with every request
	 */
	public Platform getProductType();

	/**
	 * @return the product version; its version string is sent with every request
	 */
	public ProductVersion getProductVersion();

	/**
	 * @return the platform the client runs as
	 */
	public Platform getPlatform();

}
