/*
 * Thread that logs and then delivers a successful Purchase to a PurchaseFinishedCallbackWrapper's
 * delegate, so the delegate's onSuccess runs on this new thread.
 */
package com.solsalor.sdk.billing;

class PurchaseSuccessNotifier extends Thread {

    final PurchaseFinishedCallbackWrapper owner;
    final Purchase purchase;

    PurchaseSuccessNotifier(PurchaseFinishedCallbackWrapper owner, Purchase purchase) {
        this.owner = owner;
        this.purchase = purchase;
    }

    @Override
    public void run() {
        owner.logCall("onSuccess(" + purchase + ")");
        ((OnPurchaseFinishedCallback) owner.delegate).onSuccess(purchase);
    }

}
