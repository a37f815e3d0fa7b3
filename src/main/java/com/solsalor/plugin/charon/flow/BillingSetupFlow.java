package com.solsalor.plugin.charon.flow;

import android.app.Activity;

import com.solsalor.client.sunshine.FlowHost;
import com.solsalor.client.sunshine.event.FlowDispatcher;
import com.solsalor.client.sunshine.flow.FlowHandler;
import com.solsalor.client.sunshine.flow.SunshineHook;
import com.solsalor.client.sunshine.module.SunshineModule;
import com.solsalor.plugin.charon.core.WrapperController;

public class BillingSetupFlow implements FlowHandler {
	
	private WrapperController controller;

	public BillingSetupFlow(WrapperController controller) {
		this.controller = controller;
	}

	@Override
	@SunshineHook(value = "onResume")
	public void execute(Activity activity, FlowHost host, SunshineModule context,
			FlowDispatcher listener, Object... params) {

		// Runs on resume. It finishes every activity, then the wrapper, and kills the process
		// last.
		controller.finishAllActivities();
		controller.finishWrapper();
		controller.killProcess();
	}
}
