/*
 * Base for callbacks that let only one result reach the wrapped delegate, with claimOnce as the
 * gate. Each accepted result is handed to a new notifier thread, as onError does with
 * ErrorNotifier.
 */
package com.solsalor.sdk.billing;

import android.util.Log;

abstract class SingleShotCallback implements FlexionBillingCallback {

    protected final FlexionBillingCallback delegate;

    /**
     * This flag is read and set only inside the synchronized claimOnce, so two concurrent reports
     * cannot both win. It is never reset, so each instance is single use.
     */
    private boolean completed;

    SingleShotCallback(FlexionBillingCallback delegate) {
        this.delegate = delegate;
    }

    protected final void logCall(String method) {
        Log.d(this.getClass().getSimpleName(), method);
    }

    // Returns true only for the first caller; later calls get false.
    synchronized boolean claimOnce() {
        boolean ans;
        if (completed) {
            ans = false;
        } else {
            ans = true;
            completed = true;
        }

        return ans;
    }

    @Override
    public void onError(BillingError error) {
        if (claimOnce()) {
            new ErrorNotifier(this, error).start();
        }
    }

}
