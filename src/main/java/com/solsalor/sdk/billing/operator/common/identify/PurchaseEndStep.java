package com.solsalor.sdk.billing.operator.common.identify;

import android.app.Activity;
import android.util.Log;

import com.solsalor.client.sunshine.FlowHost;
import com.solsalor.client.sunshine.handler.PrimaryHandler;
import com.solsalor.client.sunshine.module.ModuleContext;
import com.solsalor.client.sunshine.session.SunshineSession;

/**
 * Ends the operator billing purchase flow; the flow that started it goes on.
 */
public class PurchaseEndStep implements PrimaryHandler {

	@Override
	public void handle(Activity activity, FlowHost host, ModuleContext module, SunshineSession session, Object... args) {
		Log.d(MoIdentificationHandler.TAG, "Operator billing purchase flow ended");
	}
}
