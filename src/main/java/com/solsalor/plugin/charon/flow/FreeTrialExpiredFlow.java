package com.solsalor.plugin.charon.flow;

import android.app.Activity;

import com.solsalor.client.context.ClientContext;
import com.solsalor.client.context.ClientContextRegistry;
import com.solsalor.client.sunshine.FlowHost;
import com.solsalor.client.sunshine.event.FlowDispatcher;
import com.solsalor.client.sunshine.flow.FlowHandler;
import com.solsalor.client.sunshine.module.SunshineModule;
import com.solsalor.client.sunshine.ui.ViewFactory;
import com.solsalor.plugin.charon.screen.Screen;

/**
 * Shows the after-free-trial-expired screen and passes params to the view unchanged.
 */
public class FreeTrialExpiredFlow implements FlowHandler {
	
	@Override
	public void execute(Activity activity, FlowHost host, SunshineModule context, FlowDispatcher listener, Object... params) {
		// The context is read from the registry on every call rather than injected.
		final ClientContext clientContext = ClientContextRegistry.getInstance();
		ViewFactory viewFactory = clientContext.getClientModules().getViewFactory(Screen.AFTER_FREE_TRIAL_EXPIRED);
		clientContext.getSunshineService().showView(viewFactory, listener, context, activity, params);
	}
}
