/*
 * Maps Android's active network onto NetworkType. A missing connectivity service or no active
 * network gives NONE. Mobile and Wi-Fi map directly, and every other type becomes OTHER.
 */
package com.solsalor.shared.network;

import android.content.Context;
import android.net.ConnectivityManager;

/**
 * The network connection as Android's connectivity service reports it.
 */
public class AndroidNetworkInfo implements NetworkInfo {

	private final Context context;

	public AndroidNetworkInfo(Context context) {
		this.context = context;
	}

	@Override
	public NetworkType getNetworkType() {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		android.net.NetworkInfo active = manager == null ? null : manager.getActiveNetworkInfo();
		// A network that exists but is not yet connected also counts as NONE, so a network that is
		// still connecting reports NONE.
		if (active == null || !active.isConnected()) {
			return NetworkType.NONE;
		}
		switch (active.getType()) {
		case ConnectivityManager.TYPE_MOBILE:
			return NetworkType.MOBILE;
		case ConnectivityManager.TYPE_WIFI:
			return NetworkType.WIFI;
		default:
			return NetworkType.OTHER;
		}
	}
}
