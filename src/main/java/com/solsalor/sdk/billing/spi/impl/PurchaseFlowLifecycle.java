package com.solsalor.sdk.billing.spi.impl;

import android.content.Intent;

/**
 * What the purchase activity hands on to the purchase flow it hosts.
 */
public interface PurchaseFlowLifecycle extends ActivityAware {

	void startPurchaseFlow();

	void onActivityResult(int requestCode, int resultCode, Intent data);

	void onStart();

	void onResume();

	void onPause();

	void onStop();

	void onDestroy();

}
