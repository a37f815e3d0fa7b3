package com.solsalor.plugin.charon.flow;

import android.app.Activity;

import com.solsalor.client.logging.LoggerFactory;
import com.solsalor.client.sunshine.FlowHost;
import com.solsalor.client.sunshine.session.SessionState;
import com.solsalor.client.sunshine.event.WrappeeEvent;
import com.solsalor.client.sunshine.flow.FlowEvent;
import com.solsalor.client.sunshine.module.Module;
import com.solsalor.plugin.charon.core.ActivityFilter;
import com.solsalor.plugin.charon.core.ActivityStack;
import com.solsalor.plugin.charon.flow.event.CharonEvent;
import com.solsalor.util.LogTag;

public class FreeTrialFlow extends ExitFlow {

	
	
	public FreeTrialFlow(SessionState dispatcher,
			ActivityStack activityStack, ActivityFilter exitPolicy,
			LoggerFactory loggerFactory) {
		super(dispatcher, activityStack, exitPolicy, loggerFactory,
                LogTag.CHARON.getTag(FreeTrialFlow.class));
		
	}

	@Override
	@FlowEvent(name = "wrappeeOnDestroy")
	public void onWrappeeDestroy(Activity activity, FlowHost host,
			Module module, SessionState dispatcher, Object... params) {
		super.onWrappeeDestroy(activity, host, module, dispatcher, params);
	}
	
	/**
	 * Fires a {@link WrappeeEvent#ON_RESUME} event with the resumed activity
	 * whenever any activity resumes.
	 */
	@FlowEvent(name = "onResume")
	public void onResume(Activity activity, FlowHost host, Module module,
			SessionState dispatcher, Object... params) {
		dispatcher.onEvent(WrappeeEvent.ON_RESUME, activity);
	}

	/**
	 * When a wrappee activity resumes, fires the
	 * {@link CharonEvent#FREE_TRIAL_TO_FOREGROUND} command.
	 */
	@FlowEvent(name = "wrappeeOnResume")
	public void onWrappeeResume(Activity activity, FlowHost host,
			Module module, SessionState dispatcher, Object... params) {
		dispatcher.onCommand(CharonEvent.FREE_TRIAL_TO_FOREGROUND);
	}
	
	
	@Override
	public void handleEvent(Activity runningActivity, FlowHost host,
			Module module, SessionState dispatcher, Object... params) {
		
	}

}
