/*
 * Answers any request by raising HAS_LICENCE on the session, ignoring the activity, host, context
 * and parameters.
 */
package com.solsalor.plugin.charon.flow;

import android.app.Activity;

import com.solsalor.client.sunshine.FlowHost;
import com.solsalor.client.sunshine.session.SunshineSession;
import com.solsalor.client.sunshine.handler.FlowHandler;
import com.solsalor.client.sunshine.module.ModuleContext;
import com.solsalor.plugin.charon.flow.event.CharonEvent;

public class HasLicenceFlow implements FlowHandler {

	@Override
	public void handle(Activity activity, FlowHost host, ModuleContext context,
			SunshineSession listener, Object... params) {
		listener.onEvent(CharonEvent.HAS_LICENCE);
	}
}
