/*
 * Checks whether any licence is stored and sends the result on as a flow event. If at least one
 * exists, the first one goes with CONSUME_LICENCE, and if the list is empty the event is
 * NO_LICENCE.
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
import com.solsalor.plugin.charon.licence.Licence;
import com.solsalor.plugin.charon.licence.LicenceManager;
import com.solsalor.util.LogTag;

import java.util.List;

import org.json.JSONException;

public class LicenceCheckStep implements FlowHandler {
    private final LicenceManager licenceRepository;
    private final Logger logger;

    public LicenceCheckStep(LicenceManager repository, LoggerFactory loggerFactory) {
        this.licenceRepository = repository;
        this.logger = loggerFactory.getLogger(LogTag.CHARON.getTag(LicenceCheckStep.class));
    }

    public void handle(Activity activity, FlowHost flowHost, ModuleContext module, SunshineSession flowState, Object... args) throws JSONException {
        // The manager must return a non-null list, since isEmpty is called on it directly.
        List<Licence> licences = this.licenceRepository.getLicences();
        this.logger.log("CheckLicenceState: \'" + licences + "\'");
        if (!licences.isEmpty()) {
            // Only the first licence is used, and any others in the list are ignored by this step.
            Licence licence = licences.get(0);
            logger.log("Has access until: " + ((Licence) licence).getExpiryTime());
            // The licence goes along as the event argument, so the next step receives it among its
            // args.
            flowState.onEvent(CharonEvent.CONSUME_LICENCE, licence);
        } else {
            this.logger.log("No access");
            flowState.onEvent(CharonEvent.NO_LICENCE);
        }

    }
}
