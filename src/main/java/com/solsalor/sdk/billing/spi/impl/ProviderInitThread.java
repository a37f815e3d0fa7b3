/*
 * A background thread that registers a new SdkInitTask plugin through the owning provider's UI
 * service, reading its sdkContext field directly. A CodedException from registration is dropped,
 * so the purchase intent already returned is unaffected.
 */
package com.solsalor.sdk.billing.spi.impl;

import com.solsalor.sdk.billing.flow.plugin.SdkInitTask;
import com.solsalor.shared.CodedException;

class ProviderInitThread extends Thread {

    final IntentBasedBillingServiceProvider owner;

    ProviderInitThread(IntentBasedBillingServiceProvider owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void run() {

        try {
            owner.sdkContext.getUiService().registerPlugin(new SdkInitTask());
        } catch (CodedException e) {
            // don't care
        }
    }

}
