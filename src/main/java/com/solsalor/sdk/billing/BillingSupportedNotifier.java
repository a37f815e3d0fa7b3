/*
 * Thread that logs a billing-supported success and its item type, then delivers them to the
 * delegate of an AsyncBillingSupportedCallback.
 */
package com.solsalor.sdk.billing;

class BillingSupportedNotifier extends Thread {
	final AsyncBillingSupportedCallback callback;
	final ItemType type;

	BillingSupportedNotifier(AsyncBillingSupportedCallback cb, ItemType type) {
		this.callback = cb;
		this.type = type;
	}
	
	@Override
	public void run() {
		callback.logCall("onSuccess("+type+")");
		((OnQueryBillingSupportedCallback)callback.delegate).onSuccess(type);
	}
}
