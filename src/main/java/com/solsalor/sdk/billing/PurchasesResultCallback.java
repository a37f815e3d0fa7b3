/*
 * Blocking callback that stores the purchases map it receives as its result; errors go through the
 * inherited BlockingCallback handling.
 */
package com.solsalor.sdk.billing;

import java.util.Map;

class PurchasesResultCallback extends BlockingCallback implements OnQueryGetPurchasesFinishedCallback {

	final BillingServiceSyncImpl context;
	
	PurchasesResultCallback(BillingServiceSyncImpl context) {
		super(context);
		this.context = context;
	}

	@Override
	public void onSuccess(ItemType itemType, Map purchases) {
		super.setResult(purchases);
	}

}
