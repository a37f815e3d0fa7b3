/*
 * Consumes every purchase in the map passed as the first flow parameter and reports the batch
 * outcome through one FlowResultCounter. Each purchase first goes through the parent's
 * processPurchase, then its token is handed to the asynchronous billing service with a
 * ConsumeCallback that shares the counter. The counter is sized to the map and given CHECK_LICENCE
 * and CONNECTION_FAILED as its events.
 */
package com.solsalor.plugin.charon.flow;

import android.app.Activity;

import com.solsalor.client.logging.Logger;
import com.solsalor.client.logging.LoggerFactory;
import com.solsalor.client.sunshine.FlowHost;
import com.solsalor.client.sunshine.session.SunshineSession;
import com.solsalor.client.sunshine.module.ModuleContext;
import com.solsalor.plugin.charon.flow.event.CharonEvent;
import com.solsalor.plugin.charon.licence.LicenceManager;
import com.solsalor.plugin.charon.licence.exception.LicenceException;
import com.solsalor.sdk.billing.FlexionBillingServiceAsync;
import com.solsalor.sdk.billing.Purchase;
import com.solsalor.util.LogTag;

import java.util.Map;

public class ConsumePurchasesFlow extends PurchaseFlow {

	private final FlexionBillingServiceAsync billingService;

	final Logger logger;
	
	public ConsumePurchasesFlow(FlexionBillingServiceAsync billingService,
			LicenceManager licenceService, com.solsalor.client.security.SignatureService signatureService, LoggerFactory loggerFactory) {
		super(licenceService, signatureService);
		this.billingService = billingService;
		this.logger = loggerFactory.getLogger(LogTag.CHARON.getTag(this));
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handle(Activity activity, FlowHost host, ModuleContext context,
			SunshineSession listener, Object... params) {
		
		// The cast fails here if the first parameter is not a Map, and a null map fails at size()
		// below.
		Map<String, Purchase> consumePurchases = (Map<String, Purchase>)params[0];
		
		logger.info("Consume purchase(s): '" + consumePurchases + "'");
		
		final int requestPurchases = consumePurchases.size();
		// An empty map raises CHECK_LICENCE directly and returns before a counter expecting zero
		// results is built.
		if (requestPurchases == 0) {
			listener.onEvent(CharonEvent.CHECK_LICENCE);
			return;
		}

		
		final FlowResultCounter resultCounter = new FlowResultCounter(listener, 
			requestPurchases,
			CharonEvent.CHECK_LICENCE,
			CharonEvent.CONNECTION_FAILED);
		
		for (Purchase p : consumePurchases.values()) {
			try {
				// processPurchase runs before consumePurchase, so a purchase it rejects is never
				// sent for consumption.
				super.processPurchase(p);
				billingService.consumePurchase(p.getToken(), new ConsumeCallback(this, resultCounter));
			} catch (LicenceException e) {
				logger.warn("Request licence exception: '" + e + "'");
				// A rejected purchase records its failure here, because no ConsumeCallback exists
				// for it.
				resultCounter.recordResult(false);
			}
		}
	}
}
