/*
 * Consume callback that passes on at most one outcome. The first onSuccess or inherited onError
 * wins claimOnce and is delivered on a new ConsumeSuccessNotifier or ErrorNotifier thread.
 */
package com.solsalor.sdk.billing;

class OnceConsumeCallback extends SingleShotCallback implements OnConsumeFinishedCallback {

    OnceConsumeCallback(OnConsumeFinishedCallback delegate) {
        super(delegate);
    }

    @Override
    public void onSuccess() {
        if (claimOnce()) {
            new ConsumeSuccessNotifier(this).start();
        }
    }

}
