/*
 * Logs a successful purchase and moves the flow on to consuming it. The arguments it received go
 * along with the CONSUME event.
 */
package com.solsalor.plugin.charon.flow;

import android.app.Activity;

import com.solsalor.client.logging.Logger;
import com.solsalor.client.logging.LoggerFactory;
import com.solsalor.client.sunshine.FlowHost;
import com.solsalor.client.sunshine.session.SunshineSession;
import com.solsalor.client.sunshine.handler.FlowHandler;
import com.solsalor.client.sunshine.module.ModuleContext;
import com.solsalor.plugin.charon.flow.event.CharonEvent;
import com.solsalor.util.LogTag;

public class PurchaseSuccessStep implements FlowHandler {
    private final Logger logger;

    public PurchaseSuccessStep(LoggerFactory logbackLoggerFactory) {
        this.logger = logbackLoggerFactory.getLogger(LogTag.CHARON.getTag(this));
    }

    public void handle(Activity activity, FlowHost flowHost, ModuleContext module, SunshineSession flowState, Object... purchase) {
        // Reads purchase[0], so the step must be invoked with at least one argument or it throws
        // ArrayIndexOutOfBoundsException.
        logger.log("Purchase successful: '" + purchase[0] + "'");
        // The whole argument array is passed on, so the consume step receives the same arguments
        // this step did.
        flowState.onEvent(CharonEvent.CONSUME, purchase);
    }
}
