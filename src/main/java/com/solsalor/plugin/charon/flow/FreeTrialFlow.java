/*
 * Turns activity lifecycle callbacks from the host framework into session events. Any resume is
 * reported as ON_RESUME with the resumed activity, and a wrappee resume is reported as
 * FREE_TRIAL_TO_FOREGROUND. A wrappee destroy goes to the exit check inherited from ExitFlow. Stop
 * handling is inherited unchanged.
 */
package com.solsalor.plugin.charon.flow;

import android.app.Activity;

import com.solsalor.client.logging.LoggerFactory;
import com.solsalor.client.sunshine.FlowHost;
import com.solsalor.client.sunshine.session.SunshineSession;
import com.solsalor.client.sunshine.event.WrappeeEvent;
import com.solsalor.client.sunshine.handler.Handles;
import com.solsalor.client.sunshine.module.ModuleContext;
import com.solsalor.plugin.charon.core.ActivityFilter;
import com.solsalor.plugin.charon.core.ActivityStack;
import com.solsalor.plugin.charon.flow.event.CharonEvent;
import com.solsalor.util.LogTag;

public class FreeTrialFlow extends ExitFlow {

	
	
	public FreeTrialFlow(SunshineSession dispatcher,
			ActivityStack activityStack, ActivityFilter exitPolicy,
			LoggerFactory loggerFactory) {
		super(dispatcher, activityStack, exitPolicy, loggerFactory,
                LogTag.CHARON.getTag(FreeTrialFlow.class));
		
	}

	@Override
	@Handles(value = "wrappeeOnDestroy")
	public void onWrappeeDestroy(Activity activity, FlowHost host,
			ModuleContext module, SunshineSession dispatcher, Object... params) {
		super.onWrappeeDestroy(activity, host, module, dispatcher, params);
	}
	
	/**
	 * Fires a {@link WrappeeEvent#ON_RESUME} event with the resumed activity
	 * whenever any activity resumes.
	 */
	@Handles(value = "onResume")
	public void onResume(Activity activity, FlowHost host, ModuleContext module,
			SunshineSession dispatcher, Object... params) {
		// The event carries the activity argument itself, not params.
		dispatcher.onEvent(WrappeeEvent.ON_RESUME, activity);
	}

	/**
	 * When a wrappee activity resumes, fires the
	 * {@link CharonEvent#FREE_TRIAL_TO_FOREGROUND} command.
	 */
	@Handles(value = "wrappeeOnResume")
	public void onWrappeeResume(Activity activity, FlowHost host,
			ModuleContext module, SunshineSession dispatcher, Object... params) {
		// No argument is sent and params is ignored, so each wrappee resume gives the same event.
		dispatcher.onEvent(CharonEvent.FREE_TRIAL_TO_FOREGROUND);
	}
	
	
	/**
	 * Left empty, so dispatching this flow directly has no effect; its work is done only in the
	 * annotated callbacks.
	 */
	@Override
	public void handle(Activity runningActivity, FlowHost host,
			ModuleContext module, SunshineSession dispatcher, Object... params) {
		
	}

}
