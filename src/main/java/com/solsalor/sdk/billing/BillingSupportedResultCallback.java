package com.solsalor.sdk.billing;

/**
 * Turns the asynchronous billing-supported answer into a boolean result. Success always yields
 * true.
 */
class BillingSupportedResultCallback extends BlockingCallback implements OnQueryBillingSupportedCallback {

	final BillingServiceSyncImpl context;
	
	BillingSupportedResultCallback(BillingServiceSyncImpl context) {
		super(context);
		this.context = context;
	}

	@Override
	public void onSuccess(ItemType itemType) {
		super.setResult(true);
	}

	// An unavailable billing service counts as "not supported" rather than as an error
	@Override
	public void onError(BillingError error) {
		if (error.getResponseType() == BillingError.ResponseType.BILLING_UNAVAILABLE)
		{
			super.setResult(false);
		}
		else {
			// Every other error type goes through BlockingCallback's normal error path.
			super.onError(error);
		}
	}

}
