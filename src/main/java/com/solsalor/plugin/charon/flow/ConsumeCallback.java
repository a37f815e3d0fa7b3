/*
 * Turns each consume outcome from the billing SDK into a log line and a boolean recorded on a
 * shared counter. Errors record false and successes record true.
 */
package com.solsalor.plugin.charon.flow;

import com.solsalor.sdk.billing.BillingError;
import com.solsalor.sdk.billing.OnConsumeFinishedCallback;

class ConsumeCallback implements OnConsumeFinishedCallback {
    final ConsumePurchasesFlow owner;
    final FlowResultCounter resultCallback;

    ConsumeCallback(ConsumePurchasesFlow owner, FlowResultCounter resultCallback) {
        this.owner = owner;
        this.resultCallback = resultCallback;
    }

    public void onError(BillingError error) {
        // Logs through the owning flow's logger, so the messages carry that flow's tag rather than
        // one of its own.
        this.owner.logger.log("Consume error: \'" + error + "\'");
        this.resultCallback.recordResult(false);
    }

    public void onSuccess() {
        this.owner.logger.log("Consume success");
        this.resultCallback.recordResult(true);
    }
}
