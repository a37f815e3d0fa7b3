/*
 * Brings the wrapper back to the front when handled. On resume, it records the activity on the
 * controller and then asks the session for a licence check.
 */
package com.solsalor.plugin.charon.flow;

import android.app.Activity;

import com.solsalor.client.logging.Logger;
import com.solsalor.client.logging.LoggerFactory;
import com.solsalor.client.sunshine.FlowHost;
import com.solsalor.client.sunshine.session.SunshineSession;
import com.solsalor.client.sunshine.handler.FlowHandler;
import com.solsalor.client.sunshine.handler.Handles;
import com.solsalor.client.sunshine.module.ModuleContext;
import com.solsalor.plugin.charon.flow.event.CharonEvent;
import com.solsalor.plugin.charon.core.WrapperController;
import com.solsalor.util.LogTag;

public class RestoreFlow implements FlowHandler {

	private final WrapperController controller;

	private final Logger logger;

	public RestoreFlow(WrapperController controller, LoggerFactory loggerFactory) {
		this.controller = controller;
		this.logger = loggerFactory.getLogger(LogTag.CHARON.getTag(RestoreFlow.class));
	}
	
	@Override
	public void handle(Activity activity, FlowHost host, ModuleContext context,
			SunshineSession listener, Object... params) {
		// Only the controller is used; the activity, host and parameters are ignored.
		this.controller.bringToFront();
	}
	
	@Handles(value = "onResume")
	public void onResume(Activity activity, FlowHost host, ModuleContext context,
			SunshineSession listener, Object... params) {

		// The controller is pointed at the resumed activity before CHECK_LICENCE is raised, so
		// flows reacting to the event see the current activity.
		controller.setActivity(activity);
		listener.onEvent(CharonEvent.CHECK_LICENCE);
	}
}
