/*
 * Receives the outcome of a billing purchase on behalf of BillingPurchaseFlow. It logs through
 * that flow's logger, and for the non-success outcomes it shows the dialog through the flow's
 * showOkDialog. The activity, module context and session are captured at construction and used
 * unchanged whenever a dialog is shown.
 */
package com.solsalor.plugin.charon.flow;

import android.app.Activity;

import com.solsalor.client.sunshine.session.SunshineSession;
import com.solsalor.client.sunshine.module.ModuleContext;
import com.solsalor.plugin.charon.flow.event.CharonEvent;
import com.solsalor.sdk.billing.BillingError;
import com.solsalor.sdk.billing.OnPurchaseFinishedCallback;
import com.solsalor.sdk.billing.Purchase;
import com.solsalor.shared.sunshine.ui.Skin;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps billing outcomes for BillingPurchaseFlow. Only success emits an event. Cancel, error and
 * pending each show an OK dialog with a skin string instead.
 */
class PurchaseResultCallback implements OnPurchaseFinishedCallback {
	
	/**
	 * The owning flow supplies both the logger and the dialog helper, so this callback has no
	 * logging or UI code of its own.
	 */
	final BillingPurchaseFlow flow;
	final SunshineSession listener;
	final Activity activity;
	final ModuleContext context;
	/**
	 * Message texts are looked up from the skin only when an outcome arrives, not at construction.
	 */
	final Skin skin;

	PurchaseResultCallback(BillingPurchaseFlow flow, Skin skin, Activity activity,
			ModuleContext context, SunshineSession listener) {
		this.flow = flow;
		this.skin = skin;
		this.activity = activity;
		this.context = context;
		this.listener = listener;
	}

	@Override
	public void onSuccess(Purchase purchase) {
		flow.logger.info("Purchase successful: '" + purchase + "'");
		// A fresh single-entry map keyed by item id has the same Map<String, Purchase> shape that
		// ConsumePurchasesFlow reads as its first parameter.
		Map<String, Purchase> m = new HashMap<String, Purchase>();
		m.put(purchase.getItemId(), purchase);
		listener.onEvent(CharonEvent.PURCHASE_SUCCEED, m);
	}

	@Override
	public void onUserCanceled() {
		flow.logger.info("Purchase canceled");
		// Each non-success outcome differs only in its log line and skin key; the dialog call is
		// the same.
		String m = skin.getString("charonPurchaseCanceledText");
		flow.showOkDialog(m, activity, context, listener);
	}

	@Override
	public void onError(BillingError errorReason) {
		flow.logger.info("Purchase error: '" + errorReason + "'");
		String m = skin.getString("charonPurchaseErrorText");
		flow.showOkDialog(m, activity, context, listener);
	}

	@Override
	public void onPending(Purchase purchase) {
		flow.logger.info("Purchase pending: '" + purchase + "'");
		String m = skin.getString("charonPurchasePendingText");
		flow.showOkDialog(m, activity, context, listener);
	}
	
}
