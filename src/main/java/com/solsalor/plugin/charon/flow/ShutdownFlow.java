/*
 * Flow handler that, when the onResume event reaches it, shuts the wrapped app down completely
 * through the wrapper controller. It keeps no state besides that controller.
 */
package com.solsalor.plugin.charon.flow;

import android.app.Activity;

import com.solsalor.client.sunshine.FlowHost;
import com.solsalor.client.sunshine.session.SunshineSession;
import com.solsalor.client.sunshine.handler.FlowHandler;
import com.solsalor.client.sunshine.handler.Handles;
import com.solsalor.client.sunshine.module.ModuleContext;
import com.solsalor.plugin.charon.core.WrapperController;

public class ShutdownFlow implements FlowHandler {
	
	/**
	 * Set once in the constructor and used for all three shutdown steps.
	 */
	private WrapperController controller;

	public ShutdownFlow(WrapperController controller) {
		this.controller = controller;
	}

	@Override
	@Handles(value = "onResume")
	public void handle(Activity activity, FlowHost host, ModuleContext context,
			SunshineSession listener, Object... params) {

		// Runs on resume. It finishes every activity, then the wrapper, and kills the process
		// last.
		controller.finishAllActivities();
		controller.finishWrapper();
		controller.killProcess();
	}
}
