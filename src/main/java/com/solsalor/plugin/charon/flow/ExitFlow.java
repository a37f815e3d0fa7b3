package com.solsalor.plugin.charon.flow;

import android.app.Activity;

import com.solsalor.client.logging.Logger;
import com.solsalor.client.logging.LoggerFactory;
import com.solsalor.client.sunshine.FlowHost;
import com.solsalor.client.sunshine.session.SessionState;
import com.solsalor.client.sunshine.event.WrappeeEvent;
import com.solsalor.client.sunshine.flow.FlowEvent;
import com.solsalor.client.sunshine.flow.FlowHandler;
import com.solsalor.client.sunshine.module.Module;
import com.solsalor.plugin.charon.core.ActivityFilter;
import com.solsalor.plugin.charon.core.ActivityStack;
import com.solsalor.plugin.charon.flow.event.CharonEvent;

/**
 * Base class for {@link FlowHandler}s responsible for the exit functionality.
 */
public abstract class ExitFlow implements FlowHandler {

	/**
	 * Not read by any code in this class.
	 */
	private static final long EXIT_DELAY_MS = 200;

	final SessionState dispatcher;
	final ActivityStack activityStack;

	private final ActivityFilter exitPolicy;
	private final Logger log;

	/**
	 * The tag passed here names the logger, so each subclass logs under its own tag.
	 */
	public ExitFlow(SessionState dispatcher, ActivityStack activityStack,
			ActivityFilter exitPolicy, LoggerFactory loggerFactory, String tag) {
		this.dispatcher = dispatcher;
		this.activityStack = activityStack;
		this.exitPolicy = exitPolicy;
		this.log = loggerFactory.createLogger(tag);
	}

	/**
	 * Check the activity stack and if it's empty defer the
	 * {@link WrappeeEvent#GAME_EXIT} command if needed.
	 */
	private void exitApp() {
		if (activityStack.isWrappeeAlive()) {
			if (exitPolicy.hasExtraActivities()) {
				log.info("deferred exit");
				new Thread(new DeferredExitRunnable(this)).start();
			} else {
				log.info("Wrappe exit");
				dispatcher.onCommand(WrappeeEvent.GAME_EXIT);
			}
		} else {
			log.info("Wrappee activity stack is not empty, doing nothing");
		}
	}

	/**
	 * params[0] must be an Activity, or the cast throws ClassCastException. With no params the
	 * call only logs and does not try to exit.
	 */
	@FlowEvent(name = "wrappeeOnDestroy")
	public void onWrappeeDestroy(Activity activity, FlowHost host,
			Module module, SessionState dispatcher, Object... params) {
		if (params.length > 0) {
			Activity wrappeeActivity = (Activity) params[0];
			log.info("Check wrappee exit: " + activity);
			exitApp();
		} else {
			log.info("wrappeeOnDestroy: wrappeeActivity param is missing.");
		}
	}

	/**
	 * When the stopped activity is the current wrappee activity in the
	 * {@link ActivityStack}, fire a {@link CharonEvent#FREE_TRIAL_TO_BACKGROUND}
	 * event signaling a transition to the background.
	 */
	@FlowEvent(name = "wrappeeOnStop")
	public void onWrappeeStop(Activity activity, FlowHost host, Module module,
			SessionState dispatcher, Object... params) {
		if (params.length > 0) {
			Activity wrappeeActivity = (Activity) params[0];
			if (wrappeeActivity == activityStack.getCurrentActivity()) {
				dispatcher.onEvent(CharonEvent.FREE_TRIAL_TO_BACKGROUND, params);
			}
		}
	}

}
