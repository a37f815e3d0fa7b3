/*
 * Drives a store purchase flow from inside a hosting activity and routes its result to the current
 * purchase callback. startPurchaseFlow finishes the activity when the client or billing context is
 * gone or when launching fails; otherwise it records the activity in the flow context and launches
 * with the params extra of the launching intent. onActivityResult hands results with the flow's
 * request code to a new thread. There, onActivityResultAsync maps the result code and parsed
 * purchase to at most one callback method.
 */
package com.solsalor.sdk.billing.spi.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.util.Log;

import com.solsalor.client.context.DefaultClientContext;
import com.solsalor.sdk.billing.BillingContext;
import com.solsalor.sdk.billing.IBillingContext;
import com.solsalor.sdk.billing.spi.impl.service.PurchaseFlow;
import com.solsalor.spi.billing.common.client.BillingError;
import com.solsalor.spi.billing.common.client.BillingServiceProviderException;
import com.solsalor.spi.billing.common.client.PurchaseFlowCallback;
import com.solsalor.spi.billing.common.client.UserCancelledException;
import com.solsalor.spi.billing.shared.domain.Purchase;
import com.solsalor.spi.billing.shared.domain.PurchaseState;

public class PurchaseFlowHandler implements PurchaseFlowLifecycle {

    protected final PurchaseFlow purchaseFlow;
    protected final IBillingContext billingContext;
    /**
     * Set by setActivity. startPurchaseFlow dereferences it on every path, so it must be set
     * before the flow starts.
     */
    protected Activity activity;

    public PurchaseFlowHandler(PurchaseFlow purchaseFlow, IBillingContext billingContext) {
        super();
        this.purchaseFlow = purchaseFlow;
        this.billingContext = billingContext;
    }

    @Override
    public void startPurchaseFlow() {

        // With either context missing, nothing is launched and no callback runs; the activity only
        // finishes.
        if (!DefaultClientContext.isCreated() || !BillingContext.isAlive()) {
            Log.d(getClass().getSimpleName(), "onCreate() with NO SDKContext or Billing Context ... calling finish()");
            activity.finish();
        } else {
            billingContext.getPurchaseFlowContextManager().getContext().setActivity(activity);

            Intent intent = activity.getIntent();

            // The params are null if the launching intent lacks this extra. They are passed on to
            // launch as they are.
            Parcelable params = intent.getParcelableExtra(BasePurchaseInitiator.PURCHASE_FLOW_PARAMS);

            try {
                purchaseFlow.launch(activity, params);
            } catch (Exception e) {
                Log.e(getClass().getSimpleName(), "Could not start store purchase flow UI", e);
                activity.finish();
            }
        }
    }

    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Results for other request codes are logged and ignored, and no callback runs for them.
        if (requestCode != purchaseFlow.getRequestCode()) {
            Log.d(getClass().getSimpleName(), "requestCode != serviceProvider.getRequestCode()");
        } else {
            // Parsing and the callback run on a new thread, off the thread that delivered the
            // activity result.
            new Thread(new ActivityResultTask(this, resultCode, data)).start();
        }
    }

    protected void onActivityResultAsync(int resultCode, Intent data) {
        Log.d(getClass().getSimpleName(), "onActivityResultAsync called");

        PurchaseFlowCallback callback;

        // If fetching the callback throws IllegalStateException, the result is dropped with a
        // warning and no callback runs.
        try {
            callback = billingContext.getPurchaseFlowContextManager().getContext().getCallback();
        } catch (IllegalStateException ise) {
            Log.w(getClass().getSimpleName(), "will not call PurchaseFlowCallback due to " + ise.getMessage());
            return;
        }


        // RESULT_CANCELED (0) cancels and RESULT_OK (-1) parses the data. Any other code, for
        // example RESULT_FIRST_USER (1), falls to the final branch and reports a generic error.
        if (resultCode == Activity.RESULT_CANCELED) {
            Log.d(getClass().getSimpleName(), "About to call callback.onUserCancelled() called");
            callback.onUserCanceled();
        } else if (resultCode == Activity.RESULT_OK) {
            Log.d(getClass().getSimpleName(), "resultCode == Activity.RESULT_OK");

            try {
                Purchase purchase = purchaseFlow.parsePurchase(data);

                // A null purchase ends processing with no callback at all.
                if (purchase == null) {
                    Log.d(getClass().getSimpleName(), "purchase == null");
                } else if (purchase.getState() == PurchaseState.PENDING) {
                    Log.d(getClass().getSimpleName(), "About to call callback.onPending() called");
                    callback.onPending(purchase);
                } else {
                    Log.d(getClass().getSimpleName(), "About to call callback.onSuccess() called");
                    callback.onSuccess(purchase);
                }

            } catch (UserCancelledException uce) {
                callback.onUserCanceled();
            } catch (BillingServiceProviderException psex) {
                callback.onError(psex.getBillingError());
            } catch (Exception e) {
                Log.d(getClass().getSimpleName(), "Failed to process purchase!", e);
                callback.onError(new BillingError(BillingError.ResponseType.ERROR, "Failed to process purchase!"));

            }

        } else {
            Log.d(getClass().getSimpleName(), "Purchase flow failed. Result code: " + resultCode);
            callback.onError(BillingError.error("Purchase flow failed."));
        }

    }

    @Override
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * The lifecycle hooks are empty; subclasses override the ones they need, as the
     * abort-detecting handler does with onDestroy.
     */
    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }
}
