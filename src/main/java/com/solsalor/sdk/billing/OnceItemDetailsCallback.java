/*
 * Item-details callback that passes on at most one outcome. The first success or error to win
 * claimOnce is delivered on a new notifier thread, and later calls are silently dropped.
 */
package com.solsalor.sdk.billing;

import java.util.Map;

class OnceItemDetailsCallback extends SingleShotCallback implements OnQueryItemDetailsFinishedCallback {

    OnceItemDetailsCallback(OnQueryItemDetailsFinishedCallback delegate) {
        super(delegate);
    }

    @Override
    public void onSuccess(ItemType itemType, Map itemDetails) {
        if (claimOnce()) {
            new ItemDetailsSuccessNotifier(this, itemType, itemDetails).start();
        }
    }

}
