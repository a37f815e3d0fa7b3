/*
 * Turns each purchase outcome into a result code and intent set on the activity it was given;
 * subclasses choose the code and intent for error, success and cancel. setActivity has to be
 * called before any outcome arrives, because each callback dereferences the stored activity. The
 * billing error and the purchase are not forwarded into the result.
 */
package com.solsalor.sdk.billing.spi.impl;

import android.app.Activity;
import android.content.Intent;

import com.solsalor.spi.billing.common.client.BillingError;
import com.solsalor.spi.billing.common.client.PurchaseFlowCallback;
import com.solsalor.spi.billing.shared.domain.Purchase;

public abstract class BasePurchaseFlowCallback implements ActivityAware, PurchaseFlowCallback {

    private Activity activity;

    @Override
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(BillingError billingError) {
        // The billing error details are dropped; only the subclass's fixed error code and intent
        // reach the activity.
        activity.setResult(getErrorResultCode(), getErrorIntent());
    }

    @Override
    public void onSuccess(Purchase purchase) {
        activity.setResult(getSuccessResultCode(), getSuccessIntent());
    }

    @Override
    public void onUserCanceled() {
        activity.setResult(getCancelResultCode(), getCancelIntent());
    }

    public abstract Intent getErrorIntent();

    public abstract int getErrorResultCode();

    public abstract Intent getSuccessIntent();

    public abstract int getSuccessResultCode();

    public abstract Intent getCancelIntent();

    public abstract int getCancelResultCode();

}
