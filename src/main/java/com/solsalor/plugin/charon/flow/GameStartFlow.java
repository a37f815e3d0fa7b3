/*
 * Starts the wrapped game once a licence is known. It reads the game and Flexion activity class
 * names stored on the host and gives them, with the running activity, to the WrapperController. It
 * then starts a timer service with the licence duration, fires GAME_START, and finally launches
 * the wrappee. The caller must pass the Licence as params[0].
 */
package com.solsalor.plugin.charon.flow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.solsalor.client.logging.Logger;
import com.solsalor.client.logging.LoggerFactory;
import com.solsalor.client.sunshine.FlowHost;
import com.solsalor.client.sunshine.session.SunshineSession;
import com.solsalor.client.sunshine.event.WrappeeEvent;
import com.solsalor.client.sunshine.handler.FlowHandler;
import com.solsalor.client.sunshine.module.ModuleContext;
import com.solsalor.plugin.charon.core.IntentHandler;
import com.solsalor.plugin.charon.core.WrapperController;
import com.solsalor.plugin.charon.licence.Licence;
import com.solsalor.plugin.charon.service.WIntentService;
import com.solsalor.shared.storage.Storage;
import com.solsalor.util.LogTag;

public class GameStartFlow implements FlowHandler {

	private final WrapperController controller;
	private final Storage store;
	private final Context context;
	private final Logger log;
	private final IntentHandler serviceStarter;

	/**
	 * Keys under which the host session holds the activity class names read in handle.
	 */
	private static final String FLEXION_ACTIVITY_KEY = "flexionActivity";
	private static final String GAME_ACTIVITY_KEY = "gameActivity";

	public GameStartFlow(WrapperController wrapperCtrl,
			IntentHandler serviceStarter, Storage store, Context context,
            LoggerFactory loggerFactory) {
		controller = wrapperCtrl;
		this.serviceStarter = serviceStarter;
		this.store = store;
		this.log = loggerFactory.getLogger(LogTag.CHARON.getTag(GameStartFlow.class));
		this.context = context;
	}

	@Override
	public void handle(Activity runningActivity, FlowHost host,
			ModuleContext module, SunshineSession dispatcher, Object... params) {

		// With no argument this throws ArrayIndexOutOfBoundsException, and with a non-Licence it
		// throws ClassCastException, before anything is started.
		final Licence licence = (Licence) params[0];

        // Null if the host holds no value; it is logged and handed to the controller as it is.
        String sessionGameActivity = (String) host.get(GAME_ACTIVITY_KEY);
        log.info("sessionGameActivity: " + sessionGameActivity);
        String flexionActivity = (String) host.get(FLEXION_ACTIVITY_KEY);
        log.info("flexionActivity: " + flexionActivity);

        // The controller is fully configured here because startWrappee at the end relies on these
        // values.
        controller.setActivity(runningActivity);
        controller.setMainActivityClassName(sessionGameActivity);
        controller.setFlexionActivityClassName(flexionActivity);

		// The timer is requested before GAME_START and the launch.
		startFreeTrialTimer(licence.getDuration());

        dispatcher.onEvent(WrappeeEvent.GAME_START);
        controller.startWrappee();
	}

	private void startFreeTrialTimer(long duration) {
		Intent timerServiceStartIntent = new Intent(context,
				WIntentService.class);
		// The duration, in milliseconds as the log line below says, travels under the extra key
		// "kiss".
		timerServiceStartIntent.putExtra("kiss", duration);
		serviceStarter.startIntent(timerServiceStartIntent);

		log.info("starting FreeTrialTimerService... (" + duration + " ms)");
	}

}
