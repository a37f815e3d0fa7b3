/*
 * Starts the wrapped game by copying the game activity name from the flow host into the
 * WrapperController and calling startWrappee. Resuming restarts it with the resumed activity.
 * Destroy handling is left to ExitFlow.
 */
package com.solsalor.plugin.charon.flow;

import android.app.Activity;

import com.solsalor.client.logging.Logger;
import com.solsalor.client.logging.LoggerFactory;
import com.solsalor.client.sunshine.FlowHost;
import com.solsalor.client.sunshine.session.SunshineSession;
import com.solsalor.client.sunshine.handler.Handles;
import com.solsalor.client.sunshine.module.ModuleContext;
import com.solsalor.plugin.charon.core.ActivityFilter;
import com.solsalor.plugin.charon.core.ActivityStack;
import com.solsalor.plugin.charon.core.WrapperController;
import com.solsalor.util.LogTag;

public class GameStartState extends ExitFlow {

    /**
     * Key under which the FlowHost stores the game activity class name that handle passes on.
     */
    private static final String GAME_ACTIVITY_KEY = "gameActivity";

    private final Logger         logger;
    private final WrapperController gameHandler;

    public GameStartState(ActivityStack activityStack,
                          ActivityFilter exitPolicy,
                          SunshineSession dispatcher,
                          LoggerFactory loggerFactory,
                          WrapperController gameHandler) {
        // The superclass and this class log under the same CHARON tag.
        super(dispatcher, activityStack, exitPolicy, loggerFactory, LogTag.CHARON.getTag(GameStartState.class));
        this.logger = loggerFactory.getLogger(LogTag.CHARON.getTag(GameStartState.class));
        this.gameHandler = gameHandler;
    }

    @Override
    public void handle(Activity activity, FlowHost controller, ModuleContext module, SunshineSession dispatcher, Object... args) {
        logger.info("Starting game");
        // The name must be set before startWrappee so that the start uses this host's activity. A
        // missing key sets null.
        String gameActivity = (String) controller.get(GAME_ACTIVITY_KEY);
        gameHandler.setMainActivityClassName(gameActivity);
        gameHandler.startWrappee();
    }

    @Override
    @Handles(value = "wrappeeOnDestroy")
    public void onWrappeeDestroy(Activity activity, FlowHost controller, ModuleContext module, SunshineSession dispatcher, Object... args) {
        // Only delegates to ExitFlow, but it carries the wrappeeOnDestroy binding on this class.
        super.onWrappeeDestroy(activity, controller, module, dispatcher, args);
    }

    @Handles(value = "onResume")
    public void onResume(Activity activity, FlowHost controller, ModuleContext module, SunshineSession dispatcher, Object... args) {
        // The resumed activity is handed over before startWrappee is called again, so the restart
        // works from the current activity.
        gameHandler.setActivity(activity);
        gameHandler.startWrappee();
    }
}
