/*
 * Wraps a purchase listener so that pending, success and cancel outcomes are forwarded only when
 * claimOnce returns true, each one by starting a new notifier object.
 */
package com.solsalor.sdk.billing;

class PurchaseFinishedCallbackWrapper extends SingleShotCallback implements OnPurchaseFinishedCallback {

	PurchaseFinishedCallbackWrapper(OnPurchaseFinishedCallback callback) {
		super(callback);
	}

	@Override
	public void onPending(Purchase purchase) {
		if (claimOnce()) {
			new PendingNotifier(this, purchase).start();
		}
	}

	@Override
	public void onSuccess(Purchase purchase) {
		if (claimOnce()) {
			new PurchaseSuccessNotifier(this, purchase).start();
		}
	}

	@Override
	public void onUserCanceled() {
		if (claimOnce()) {
			new UserCancelNotifier(this).start();
		}
	}

}
