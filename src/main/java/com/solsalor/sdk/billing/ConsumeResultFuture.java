/*
 * Blocking callback for consumption; success carries no value, so getResult returns null.
 */
package com.solsalor.sdk.billing;

class ConsumeResultFuture extends BlockingCallback implements OnConsumeFinishedCallback {

	ConsumeResultFuture(BillingServiceSyncImpl service) {
		super(service);
	}

	@Override
	public void onSuccess() {
		setResult(null);
	}

}
