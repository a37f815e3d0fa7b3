/*
 * Takes the map of purchases in params[0] and mints a licence for each one through PurchaseFlow. A
 * FlowResultCounter tallies the outcomes. It fires CHECK_LICENCE if at least one licence was
 * created and CONNECTION_FAILED if all failed.
 */
package com.solsalor.plugin.charon.flow;

import android.app.Activity;

import com.solsalor.client.security.SignatureService;
import com.solsalor.client.sunshine.FlowHost;
import com.solsalor.client.sunshine.session.SunshineSession;
import com.solsalor.client.sunshine.module.ModuleContext;
import com.solsalor.plugin.charon.licence.exception.LicenceException;
import com.solsalor.plugin.charon.flow.event.CharonEvent;
import com.solsalor.plugin.charon.licence.LicenceManager;
import com.solsalor.sdk.billing.Purchase;

import java.util.Map;

/**
 * Process a list of purchases and mint licences for all.
 */
public class ProcessPurchasesFlow extends PurchaseFlow {

	public ProcessPurchasesFlow(LicenceManager resultSink, SignatureService crypto) {
		super(resultSink, crypto);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handle(Activity runningActivity, FlowHost host,
			ModuleContext module, SunshineSession dispatcher, Object... params) {
		Map<String, Purchase> purchases = (Map<String, Purchase>) params[0];

		// Sized to the map. For an empty map the count starts at 0 and no result is ever recorded,
		// so neither event fires.
		FlowResultCounter counter = new FlowResultCounter(dispatcher,
				purchases.size(), CharonEvent.CHECK_LICENCE,
				CharonEvent.CONNECTION_FAILED);

		// Handled one after another on the calling thread. With three purchases where only the
		// first fails, the count goes 3, 2, 1, 0 and CHECK_LICENCE fires.
		for (Purchase purchase : purchases.values()) {
			try {
				super.processPurchase(purchase);
				counter.recordResult(true);
			} catch (LicenceException e) {
				// Only LicenceException counts as a failure. Any other exception, such as a
				// non-numeric payload, leaves the loop and no event fires.
				counter.recordResult(false);
			}
		}
	}

}
