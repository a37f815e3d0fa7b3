/*
 * Asks the activity's ConnectivityManager for the active network and returns true only when one
 * exists and reports itself connected.
 */
package com.solsalor.sdk.billing.operator.common.network;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a network connection.
 */
public class NetworkChecker {

	private final Activity activity;

	public NetworkChecker(Activity activity) {
		this.activity = activity;
	}

	public boolean isConnected() {
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing service and a missing active network both count as not connected.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
