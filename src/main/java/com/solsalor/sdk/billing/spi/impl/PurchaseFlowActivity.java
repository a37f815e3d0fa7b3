/*
 * Runs a provider's purchase flow inside this activity. It takes the handler from
 * PurchaseFlowRegistry in onCreate, gives the handler this activity, and passes each later
 * lifecycle call and activity result to it. When no handler is registered, the activity finishes
 * at once.
 */
package com.solsalor.sdk.billing.spi.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.solsalor.util.LogTag;

/**
 * Hosts a provider's purchase flow: takes the handler registered for it and hands on its
 * lifecycle and activity results.
 */
public class PurchaseFlowActivity extends Activity {

	private static final String TAG = LogTag.SDK.getTag(PurchaseFlowActivity.class);

	private PurchaseFlowLifecycle handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The handler is read once, so registering a new one later does not change the flow this
		// instance hosts.
		handler = PurchaseFlowRegistry.handler;
		if (handler == null) {
			Log.w(TAG, "No purchase flow to host");
			finish();
			return;
		}
		handler.setActivity(this);
		// The flow starts only on a fresh create; after recreation from saved state it is not
		// started a second time.
		if (savedInstanceState == null) {
			handler.startPurchaseFlow();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (handler != null) {
			handler.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (handler != null) {
			handler.onStart();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (handler != null) {
			handler.onResume();
		}
	}

	@Override
	protected void onPause() {
		// From pause to destroy, the handler is called before super, while the activity is still
		// in its current state.
		if (handler != null) {
			handler.onPause();
		}
		super.onPause();
	}

	@Override
	protected void onStop() {
		if (handler != null) {
			handler.onStop();
		}
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		if (handler != null) {
			handler.onDestroy();
		}
		super.onDestroy();
	}

}
