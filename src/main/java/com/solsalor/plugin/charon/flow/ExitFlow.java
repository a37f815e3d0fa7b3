package com.solsalor.plugin.charon.flow;

import android.app.Activity;

import com.solsalor.client.logging.Logger;
import com.solsalor.client.logging.LoggerFactory;
import com.solsalor.client.sunshine.FlowHost;
import com.solsalor.client.sunshine.session.SunshineSession;
import com.solsalor.client.sunshine.event.WrappeeEvent;
import com.solsalor.client.sunshine.handler.Handles;
import com.solsalor.client.sunshine.handler.FlowHandler;
import com.solsalor.client.sunshine.module.ModuleContext;
import com.solsalor.plugin.charon.core.ActivityFilter;
import com.solsalor.plugin.charon.core.ActivityStack;
import com.solsalor.plugin.charon.flow.event.CharonEvent;

/**
 * Base class for {@link FlowHandler}s responsible for the exit functionality.
 */
public abstract class ExitFlow implements FlowHandler {

	/**
	 * How long {@link DeferredExitRunnable} waits before it checks the activity stack again.
	 */
	static final long EXIT_DELAY_MS = 200;

	final SunshineSession dispatcher;
	final ActivityStack activityStack;

	private final ActivityFilter exitPolicy;
	private final Logger log;

	/**
	 * The tag passed here names the logger, so each subclass logs under its own tag.
	 */
	public ExitFlow(SunshineSession dispatcher, ActivityStack activityStack,
			ActivityFilter exitPolicy, LoggerFactory loggerFactory, String tag) {
		this.dispatcher = dispatcher;
		this.activityStack = activityStack;
		this.exitPolicy = exitPolicy;
		this.log = loggerFactory.getLogger(tag);
	}

	/**
	 * Check the activity stack and if it's empty defer the
	 * {@link WrappeeEvent#GAME_EXIT} command if needed.
	 */
	private void exitApp() {
		if (!activityStack.isWrappeeAlive()) {
			if (exitPolicy.hasExtraActivities()) {
				log.info("deferred exit");
				new Thread(new DeferredExitRunnable(this)).start();
			} else {
				log.info("Wrappe exit");
				dispatcher.onEvent(WrappeeEvent.GAME_EXIT);
			}
		} else {
			log.info("Wrappee activity stack is not empty, doing nothing");
		}
	}

	/**
	 * params[0] must be an Activity, or the cast throws ClassCastException. With no params the
	 * call only logs and does not try to exit.
	 */
	@Handles(value = "wrappeeOnDestroy")
	public void onWrappeeDestroy(Activity activity, FlowHost host,
			ModuleContext module, SunshineSession dispatcher, Object... params) {
		if (params.length > 0) {
			Activity wrappeeActivity = (Activity) params[0];
			log.info("Check wrappee exit: " + wrappeeActivity);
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
	@Handles(value = "wrappeeOnStop")
	public void onWrappeeStop(Activity activity, FlowHost host, ModuleContext module,
			SunshineSession dispatcher, Object... params) {
		if (params.length > 0) {
			Activity wrappeeActivity = (Activity) params[0];
			if (wrappeeActivity == activityStack.getCurrentActivity()) {
				dispatcher.onEvent(CharonEvent.FREE_TRIAL_TO_BACKGROUND, params);
			}
		}
	}

}
