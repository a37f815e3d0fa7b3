package com.solsalor.shared.network;

/**
 * The device's network connection.
 */
public interface NetworkInfo {

	/**
	 * @return the network in use, or NONE when the device is not connected
	 */
	public NetworkType getNetworkType();

}
