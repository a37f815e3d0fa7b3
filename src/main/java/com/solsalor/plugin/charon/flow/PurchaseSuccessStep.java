package com.solsalor.plugin.charon.flow;

import android.app.Activity;

import com.solsalor.client.logging.Logger;
import com.solsalor.client.logging.LoggerFactory;
import com.solsalor.client.sunshine.FlowHost;
import com.solsalor.client.sunshine.state.FlowState;
import com.solsalor.client.sunshine.handler.FlowHandler;
import com.solsalor.client.sunshine.module.Module;
import com.solsalor.plugin.charon.flow.event.CharonEvent;
import com.solsalor.util.LogTag;

/**
 * Logs the success, then hands the same arguments on as the CONSUME payload.
 */
public class PurchaseSuccessStep implements FlowHandler {
    private final Logger logger;

    public PurchaseSuccessStep(LoggerFactory logbackLoggerFactory) {
        this.logger = logbackLoggerFactory.getLogger(LogTag.CHARON.getTag(this));
    }

    public void handleEvent(Activity activity, FlowHost flowHost, Module module, FlowState flowState, Object... purchase) {
        logger.log("Purchase successful: '" + flowState + "'");
        // The varargs array is passed on unchanged, so the consume step gets the arguments this
        // step received.
        flowState.onEvent(CharonEvent.CONSUME, purchase);
    }
}
