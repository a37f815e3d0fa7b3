/*
 * Looks for a usable purchased licence. handle walks the licence manager's list in order and
 * reports HAS_LICENCE with the first buy licence that has offline access left. It reports
 * NO_LICENCE when none qualify, which includes an empty list. JSONException is declared on handle
 * and is not caught here.
 */
package com.solsalor.plugin.charon.flow;

import android.app.Activity;

import com.solsalor.client.sunshine.FlowHost;
import com.solsalor.client.sunshine.session.SunshineSession;
import com.solsalor.client.sunshine.handler.FlowHandler;
import com.solsalor.client.sunshine.module.ModuleContext;
import com.solsalor.plugin.charon.flow.event.CharonEvent;
import com.solsalor.plugin.charon.licence.Licence;
import com.solsalor.plugin.charon.licence.LicenceManager;
import com.solsalor.plugin.charon.licence.LicenceType;

import java.util.List;

import org.json.JSONException;

public class LicenceCheckFlow implements FlowHandler {
	
	private final LicenceManager licenceRepository;
	
	public LicenceCheckFlow(LicenceManager licenceRepository) {
		this.licenceRepository = licenceRepository;
	}
	
	/**
	 * A licence counts when it is a buy licence with offline access left.
	 */
	private boolean isBuyLicence(Licence licence) {
		// The type is compared by reference, and offline access of zero or less fails, so a BUY
		// licence with 0 left is skipped.
		return licence.getType() == LicenceType.BUY && licence.getOfflineAccess() > 0;
	}
	
	@Override
	public void handle(Activity context, FlowHost flow, ModuleContext module, SunshineSession state, Object... args) throws JSONException {
		List<Licence> licences = licenceRepository.getLicences();
		for (Licence licence : licences) {
			if (isBuyLicence(licence)) {
				state.onEvent(CharonEvent.HAS_LICENCE, licence);
				// Returning on the first match ensures only one event is sent, even when several
				// licences qualify.
				return;
			}
		}
		state.onEvent(CharonEvent.NO_LICENCE);
	}
}
