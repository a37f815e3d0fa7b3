/*
 * Thread that logs a pending purchase, then reports it through onPending to the
 * OnPurchaseFinishedCallback delegate of a PurchaseFinishedCallbackWrapper.
 */
package com.solsalor.sdk.billing;

class PendingNotifier extends Thread {
    final PurchaseFinishedCallbackWrapper callback;
    final Purchase purchase;

    PendingNotifier(PurchaseFinishedCallbackWrapper cb, Purchase purchase) {
        this.callback = cb;
        this.purchase = purchase;
    }

    @Override
    public void run() {
        callback.logCall("onPending("+purchase+")");
        ((OnPurchaseFinishedCallback)callback.delegate)
                .onPending(purchase);
    }
}
