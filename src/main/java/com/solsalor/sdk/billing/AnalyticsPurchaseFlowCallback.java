/*
 * Adapts the billing provider's purchase-flow callbacks to the SDK's OnPurchaseFinishedCallback.
 * Each outcome is logged to analytics before it is forwarded. Errors are wrapped in FlexionError,
 * and purchases are wrapped in FlexionPurchase. A pending purchase first goes through the
 * PurchaseStateTranslator, and its translated state picks the route: success, error, or pending.
 */
package com.solsalor.sdk.billing;

import com.solsalor.client.analytics.FlexionAnalytics;
import com.solsalor.client.analytics.event.ErrorEvent;
import com.solsalor.client.analytics.event.PurchaseEvent;
import com.solsalor.client.analytics.event.UserCancelEvent;
import com.solsalor.sdk.billing.adapter.FlexionError;
import com.solsalor.sdk.billing.adapter.FlexionPurchase;
import com.solsalor.spi.billing.common.client.BillingError;
import com.solsalor.spi.billing.common.client.BillingError.ResponseType;
import com.solsalor.spi.billing.common.client.PurchaseFlowCallback;
import com.solsalor.spi.billing.shared.domain.Purchase;
import com.solsalor.spi.billing.shared.domain.PurchaseState;

class AnalyticsPurchaseFlowCallback implements PurchaseFlowCallback {

    private final OnPurchaseFinishedCallback callback;
    private final PurchaseStateTranslator translator;

    private final FlexionAnalytics analytics;

    AnalyticsPurchaseFlowCallback(OnPurchaseFinishedCallback callback, PurchaseStateTranslator translator,
                                  FlexionAnalytics analytics) {
        this.callback = callback;
        this.translator = translator;
        this.analytics = analytics;
    }

    private PurchaseEvent toPurchaseEvent(Purchase purchase) {
        // State and item type are stored as their toString text, so a null state or item type
        // throws NullPointerException here, before the caller is notified.
        return new PurchaseEvent(purchase.getState().toString(), purchase.getItemId(), purchase.getOrderId(),
                purchase.getToken(), purchase.getItemType().toString(), purchase.getPurchaseTime());
    }

    @Override
    public void onError(BillingError billingError) {
        ResponseType responseType = billingError.getResponseType();
        // The logged error code is the ResponseType enum constant name.
        analytics.log(new ErrorEvent(responseType.name(), billingError.getDescription()));

        FlexionError error = new FlexionError(billingError);
        callback.onError(error);
    }

    @Override
    public void onPending(Purchase purchase) {
        Purchase translatedPurchase = translator.translate(purchase);

        // For example, a pending purchase that the translator turns into PURCHASED is reported
        // through onSuccess, with its own PurchaseEvent, and never reaches callback.onPending.
        if (translatedPurchase.getState() == PurchaseState.PURCHASED) {
            onSuccess(translatedPurchase);
        } else if (translatedPurchase.getState() == PurchaseState.CANCELED) {
            // A pending purchase translated to CANCELED becomes a generic BillingError, so
            // analytics records an ErrorEvent and the caller gets onError instead of a purchase.
            onError(BillingError.error("Failed to process purchase (pending)!"));
        } else {
            // Any other translated state is logged and delivered as pending.
            analytics.log(toPurchaseEvent(translatedPurchase));
            callback.onPending(new FlexionPurchase(translatedPurchase));
        }
    }

    @Override
    public void onSuccess(Purchase purchase) {
        analytics.log(toPurchaseEvent(purchase));
        callback.onSuccess(new FlexionPurchase(purchase));
    }

    @Override
    public void onUserCanceled() {
        analytics.log(new UserCancelEvent());
        callback.onUserCanceled();
    }

}
