package com.solsalor.shared.network;

/**
 * The kind of network the device is connected through.
 */
public enum NetworkType {

	MOBILE, WIFI, OTHER, NONE

}
