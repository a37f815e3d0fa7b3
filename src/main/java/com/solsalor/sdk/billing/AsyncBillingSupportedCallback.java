/*
 * Forwards a billing-supported success to the wrapped callback on a new BillingSupportedNotifier
 * thread, but only when claimOnce() returns true.
 */
package com.solsalor.sdk.billing;

class AsyncBillingSupportedCallback extends SingleShotCallback implements OnQueryBillingSupportedCallback {
	AsyncBillingSupportedCallback(OnQueryBillingSupportedCallback c) {
		super(c);
	}

	@Override
	public void onSuccess(ItemType itemType) {
		if (claimOnce()) {
			new BillingSupportedNotifier(this, itemType).start();
		}		
	}

}
