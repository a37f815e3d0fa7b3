/*
 * Keeps the context of one existing-purchases query so that the asynchronous result can either
 * move the flow on or show an error dialog. On success, the GET_EXISTING_PURCHASES_SUCCEED event
 * moves PurchaseQueryStep to ConsumePurchasesFlow in CharonWrapperFlow.
 */
package com.solsalor.plugin.charon.flow;

import android.app.Activity;

import com.solsalor.client.sunshine.session.SunshineSession;
import com.solsalor.client.sunshine.module.ModuleContext;
import com.solsalor.client.sunshine.ui.ViewFactory;
import com.solsalor.plugin.charon.flow.event.CharonEvent;
import com.solsalor.plugin.charon.screens.InfoDialogScreen;
import com.solsalor.sdk.billing.BillingError;
import com.solsalor.sdk.billing.ItemType;
import com.solsalor.sdk.billing.OnQueryGetPurchasesFinishedCallback;

import java.util.Map;

/**
 * Result handler for the existing-purchases query of PurchaseQueryStep. It uses the owner's
 * logger, screenProvider and panelLoader fields directly.
 */
class PurchasesQueryCallback implements OnQueryGetPurchasesFinishedCallback {
    final PurchaseQueryStep owner;
    final SunshineSession controller;
    final ModuleContext module;
    final Activity activity;
    /**
     * Message passed as the extra argument to the OK dialog panel.
     */
    final String errorText;

    PurchasesQueryCallback(PurchaseQueryStep owner, SunshineSession controller, ModuleContext module, Activity activity, String errorText) {
        this.owner = owner;
        this.controller = controller;
        this.module = module;
        this.activity = activity;
        this.errorText = errorText;
    }

    /**
     * No event is dispatched on error. The OK info dialog shows the skin's error text instead.
     */
    @Override
    public void onError(BillingError error) {
        owner.logger.info("Error getting purchases: " + error);
        ViewFactory errorScreen = owner.screenProvider.getScreen(InfoDialogScreen.OK_INFO_DIALOG_SCREEN);
        // The flow stays at PurchaseQueryStep, where CharonWrapperFlow sends both DIALOG_OK and
        // Back to ShutdownFlow.
        owner.panelLoader.loadPanelWithSession(errorScreen, controller, module, activity, errorText);

    }

    @Override
    public void onSuccess(ItemType itemType, Map purchaseDetailsForItemType) {
        owner.logger.info("Getting existing purchases: " + purchaseDetailsForItemType);
        // Only the map travels with the event, and itemType is not passed on.
        controller.onEvent(CharonEvent.GET_EXISTING_PURCHASES_SUCCEED, purchaseDetailsForItemType);
    }
}
