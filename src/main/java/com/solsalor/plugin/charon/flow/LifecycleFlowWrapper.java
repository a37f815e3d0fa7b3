package com.solsalor.plugin.charon.flow;

import android.app.Activity;

import com.solsalor.client.logging.LoggerFactory;
import com.solsalor.client.sunshine.FlowHost;
import com.solsalor.client.sunshine.event.FlowDispatcher;
import com.solsalor.client.sunshine.flow.SunshineHook;
import com.solsalor.client.sunshine.module.SunshineModule;
import com.solsalor.plugin.charon.core.ActivityFilter;
import com.solsalor.plugin.charon.core.ActivityStack;
import com.solsalor.plugin.charon.core.WrapperController;
import com.solsalor.util.LogTag;

/**
 * Lifecycle flow for the wrapped app. The stop and destroy hooks use ExitAwareFlow's behaviour,
 * and resume starts the wrappee.
 */
public class LifecycleFlowWrapper extends ExitAwareFlow {

	private final WrapperController controller;
	
	public LifecycleFlowWrapper(FlowDispatcher listener, ActivityStack activityStack,
			ActivityFilter activityFilter, LoggerFactory loggerFactory, WrapperController controller) {
		super(listener, activityStack, activityFilter, loggerFactory,
				LogTag.CHARON.getTag(LifecycleFlowWrapper.class));
		this.controller = controller;
	}


	/**
	 * Does nothing here. All work happens in the lifecycle hooks.
	 */
	@Override
	public void execute(Activity activity, FlowHost host, SunshineModule context,
			FlowDispatcher listener, Object... params) {
	}

	@Override
	@SunshineHook(value = "wrappeeOnDestroy")
	public void onDestroy(Activity activity, FlowHost host, SunshineModule context,
			FlowDispatcher listener, Object... params) {
		// This override only attaches the "wrappeeOnDestroy" hook to the inherited behaviour.
		super.onDestroy(activity, host, context, listener, params);
	}
	
	
	@Override
	@SunshineHook(value = "wrappeeOnStop")
	public void onStop(Activity activity, FlowHost host, SunshineModule context,
			FlowDispatcher listener, Object... params) {
		// This override only attaches the "wrappeeOnStop" hook to the inherited behaviour.
		super.onStop(activity, host, context, listener, params);
	}
	
	@SunshineHook(value = "onResume")
	public void onResume(Activity activity, FlowHost host, SunshineModule context,
			FlowDispatcher listener, Object... params) {
		// Set the activity first so startWrappee runs against the activity that has just resumed.
		controller.setActivity(activity);
		controller.startWrappee();
	}
}
