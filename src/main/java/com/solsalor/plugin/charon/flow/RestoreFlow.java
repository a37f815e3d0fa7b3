package com.solsalor.plugin.charon.flow;

import android.app.Activity;

import com.solsalor.client.logging.Logger;
import com.solsalor.client.logging.LoggerFactory;
import com.solsalor.client.sunshine.FlowHost;
import com.solsalor.client.sunshine.event.FlowDispatcher;
import com.solsalor.client.sunshine.flow.FlowHandler;
import com.solsalor.client.sunshine.flow.SunshineHook;
import com.solsalor.client.sunshine.module.SunshineModule;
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
	public void execute(Activity activity, FlowHost host, SunshineModule context,
			FlowDispatcher listener, Object... params) {
		// Only brings the wrapper to the front. The licence check waits for the resume hook.
		this.controller.bringToFront();
	}
	
	@SunshineHook(value = "onResume")
	public void onResume(Activity activity, FlowHost host, SunshineModule context,
			FlowDispatcher listener, Object... params) {

		// Record the resumed activity on the controller before requesting a licence check.
		controller.setActivity(activity);
		listener.onEvent(CharonEvent.CHECK_LICENCE);
	}
}
