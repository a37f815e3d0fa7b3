package com.solsalor.plugin.charon.flow;

import android.app.Activity;

import com.solsalor.client.sunshine.FlowHost;
import com.solsalor.client.sunshine.event.FlowDispatcher;
import com.solsalor.client.sunshine.flow.FlowHandler;
import com.solsalor.client.sunshine.module.SunshineModule;
import com.solsalor.plugin.charon.flow.event.CharonEvent;

/**
 * Makes no check of its own. It only reports HAS_LICENCE and ignores activity and params.
 */
public class HasLicenceFlow implements FlowHandler {

	@Override
	public void execute(Activity activity, FlowHost host, SunshineModule context,
			FlowDispatcher listener, Object... params) {
		listener.onEvent(CharonEvent.HAS_LICENCE);
	}
}
