/*
 * Emits exactly one event to pick the next step of the flow. It sends LANGUAGE_NOT_SET when no
 * "userLang" preference is stored under "common"; otherwise it sends CONNECTED or NO_CONNECTION,
 * depending on the network check. The language check runs first, so a device with no language set
 * gets LANGUAGE_NOT_SET even when it is offline.
 */
package com.solsalor.sdk.billing.operator.common.identify;

import android.app.Activity;

import com.solsalor.client.context.ClientContext;
import com.solsalor.client.context.DefaultClientContext;
import com.solsalor.client.sunshine.FlowHost;
import com.solsalor.client.sunshine.handler.FlowHandler;
import com.solsalor.client.sunshine.session.SunshineSession;
import com.solsalor.client.sunshine.module.ModuleContext;
import com.solsalor.sdk.billing.operator.common.network.NetworkChecker;

/**
 * This handler checks whether the user language is set and
 * whether the user has a network connection.
 */
public class ConnectionHandler implements FlowHandler {

	/**
	 * A new NetworkChecker is built from the activity on each call, so the answer reflects
	 * connectivity at the moment handle runs.
	 */
	private boolean isConnected(Activity activity) {
		NetworkChecker nc = new NetworkChecker(activity);
		return nc.isConnected();
	}
	
	private boolean isLanguageNotSet(FlowHost host) {
		ClientContext cc = DefaultClientContext.getInstance();
        String userLang = cc.getSunshineNetwork().getPreference("common", String.class, "userLang");
        
        // Only null counts as unset; any stored string lets the flow go on to the connection
        // check.
        return userLang == null;
	}
	
	@Override
	public void handle(
			Activity activity,
			FlowHost controller,
			ModuleContext core,
			SunshineSession resultListener,
			Object... params) {
		
		if (isLanguageNotSet(controller)) {
            resultListener.onEvent(FlowEvent.LANGUAGE_NOT_SET);
		} else if(isConnected(activity)){
			resultListener.onEvent(FlowEvent.CONNECTED);
		} else {
			resultListener.onEvent(FlowEvent.NO_CONNECTION);
		}
	}
}
