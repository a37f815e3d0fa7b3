/*
 * Shows the payment wall variant for an expired free trial as a panel bound to the current
 * session, forwarding the flow parameters unchanged.
 */
package com.solsalor.plugin.charon.flow;

import android.app.Activity;

import com.solsalor.client.context.ClientContext;
import com.solsalor.client.context.DefaultClientContext;
import com.solsalor.client.sunshine.FlowHost;
import com.solsalor.client.sunshine.session.SunshineSession;
import com.solsalor.client.sunshine.handler.FlowHandler;
import com.solsalor.client.sunshine.module.ModuleContext;
import com.solsalor.client.sunshine.ui.ViewFactory;
import com.solsalor.plugin.charon.screens.PaymentWallScreen;

public class FreeTrialExpiredFlow implements FlowHandler {
	
	@Override
	public void handle(Activity activity, FlowHost host, ModuleContext context, SunshineSession listener, Object... params) {
		// The screen and the loading service come from the process-wide client context rather than
		// from the passed host.
		final ClientContext clientContext = DefaultClientContext.getInstance();
		ViewFactory viewFactory = clientContext.getClientModules().getScreen(PaymentWallScreen.AFTER_FREE_TRIAL_EXPIRED);
		clientContext.getSunshineService().loadPanelWithSession(viewFactory, listener, context, activity, params);
	}
}
