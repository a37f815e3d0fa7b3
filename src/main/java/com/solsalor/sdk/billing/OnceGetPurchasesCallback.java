/*
 * Get-purchases callback that passes on at most one outcome. The first success or error to win
 * claimOnce is delivered on a new notifier thread, and later calls are silently dropped.
 */
package com.solsalor.sdk.billing;

import java.util.Map;

class OnceGetPurchasesCallback extends SingleShotCallback implements OnQueryGetPurchasesFinishedCallback {

    OnceGetPurchasesCallback(OnQueryGetPurchasesFinishedCallback delegate) {
        super(delegate);
    }

    @Override
    public void onSuccess(ItemType itemType, Map purchases) {
        if (claimOnce()) {
            new PurchasesSuccessNotifier(this, itemType, purchases).start();
        }
    }

}
