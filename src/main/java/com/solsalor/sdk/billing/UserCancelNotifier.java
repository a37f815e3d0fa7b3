/*
 * Thread that logs and then delivers a user cancellation to a PurchaseFinishedCallbackWrapper's
 * delegate, off the caller's thread.
 */
package com.solsalor.sdk.billing;

class UserCancelNotifier extends Thread {

    final PurchaseFinishedCallbackWrapper owner;

    UserCancelNotifier(PurchaseFinishedCallbackWrapper owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.logCall("onUserCancelled()");
        ((OnPurchaseFinishedCallback) owner.delegate).onUserCanceled();
    }

}
