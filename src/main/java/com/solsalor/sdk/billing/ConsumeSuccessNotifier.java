/*
 * Thread that logs the call and then runs the wrapped consumer's onSuccess, off the caller's
 * thread.
 */
package com.solsalor.sdk.billing;

class ConsumeSuccessNotifier extends Thread {

    final OnceConsumeCallback owner;

    ConsumeSuccessNotifier(OnceConsumeCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.logCall("onSuccess()");
        ((OnConsumeFinishedCallback) owner.delegate).onSuccess();
    }

}
