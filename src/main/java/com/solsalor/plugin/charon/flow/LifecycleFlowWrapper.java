/*
 * Binds wrapped-app lifecycle callbacks to handlers. The destroy and stop handlers pass straight
 * through to ExitFlow. On resume, the handler gives the controller the activity and then starts
 * the wrappee.
 */
package com.solsalor.plugin.charon.flow;

import android.app.Activity;

import com.solsalor.client.logging.LoggerFactory;
import com.solsalor.client.sunshine.FlowHost;
import com.solsalor.client.sunshine.session.SunshineSession;
import com.solsalor.client.sunshine.handler.Handles;
import com.solsalor.client.sunshine.module.ModuleContext;
import com.solsalor.plugin.charon.core.ActivityFilter;
import com.solsalor.plugin.charon.core.ActivityStack;
import com.solsalor.plugin.charon.core.WrapperController;
import com.solsalor.util.LogTag;

/**
 * Lifecycle flow for the wrapped app. The stop and destroy hooks use ExitFlow's behaviour,
 * and resume starts the wrappee.
 */
public class LifecycleFlowWrapper extends ExitFlow {

	private final WrapperController controller;
	
	/**
	 * The log tag is built from this class and passed up, so ExitFlow's log output names the
	 * wrapper.
	 */
	public LifecycleFlowWrapper(SunshineSession listener, ActivityStack activityStack,
			ActivityFilter activityFilter, LoggerFactory loggerFactory, WrapperController controller) {
		super(listener, activityStack, activityFilter, loggerFactory,
				LogTag.CHARON.getTag(LifecycleFlowWrapper.class));
		this.controller = controller;
	}


	@Override
	public void handle(Activity activity, FlowHost host, ModuleContext context,
			SunshineSession listener, Object... params) {
	}

	@Override
	@Handles(value = "wrappeeOnDestroy")
	public void onWrappeeDestroy(Activity activity, FlowHost host, ModuleContext context,
			SunshineSession listener, Object... params) {
		super.onWrappeeDestroy(activity, host, context, listener, params);
	}
	
	
	@Override
	@Handles(value = "wrappeeOnStop")
	public void onWrappeeStop(Activity activity, FlowHost host, ModuleContext context,
			SunshineSession listener, Object... params) {
		super.onWrappeeStop(activity, host, context, listener, params);
	}
	
	@Handles(value = "onResume")
	public void onResume(Activity activity, FlowHost host, ModuleContext context,
			SunshineSession listener, Object... params) {
		// The activity is set before startWrappee, so the controller starts the wrappee against
		// the activity that has just resumed.
		controller.setActivity(activity);
		controller.startWrappee();
	}
}
