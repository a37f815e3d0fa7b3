/*
 * Starts a free trial on a licence. handle passes the licence from the first data argument to the
 * licence manager's update and turns the outcome into exactly one session event. A licence still
 * of FREE_TRIAL type after the update yields START_FREE_TRIAL carrying the updated licence. Any
 * other type yields LICENCE_CONSUMED, and a ConsumeException yields CONNECTION_FAILED.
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
import com.solsalor.plugin.charon.licence.LicenceType;
import com.solsalor.plugin.charon.licence.exception.ConsumeException;
import com.solsalor.util.LogTag;

public class FreeTrialStartFlow implements FlowHandler {

    private final LicenceManager licenceRepository;
    private final Logger logger;

    public FreeTrialStartFlow(LicenceManager licenceRepository, LoggerFactory loggerFactory) {
        this.licenceRepository = licenceRepository;
        this.logger = loggerFactory.getLogger(LogTag.CHARON.getTag(FreeTrialStartFlow.class));
    }

    @Override
    public void handle(Activity context, FlowHost flow, ModuleContext module, SunshineSession state, Object... data) {
        Licence currentLicence = (Licence)data[0];
        try {
            // The type check reads the licence returned by updateLicence, not the one that was
            // passed in.
            Licence updatedLicance = licenceRepository.updateLicence(currentLicence);

            // The constant sits on the left of equals, so a null type from the update goes to the
            // else branch instead of throwing.
            if(LicenceType.FREE_TRIAL.equals(updatedLicance.getType())) {
                state.onEvent(CharonEvent.START_FREE_TRIAL, updatedLicance);
            }else {
                // any other type after the update means the licence has been consumed
                state.onEvent(CharonEvent.LICENCE_CONSUMED);
            }

        } catch (ConsumeException e) {
            // Any ConsumeException is reported as a connection failure, whatever its cause.
            state.onEvent(CharonEvent.CONNECTION_FAILED);
        }
    }
}
