/*
 * Sends one prepared purchase status request to the server through the processor's client event
 * service. It holds FortumoPurchaseProcessor.LOCK while sending, so sends never overlap. A
 * CodedException is logged with the status text and otherwise dropped.
 */
package com.solsalor.sdk.billing.fortumo;

import android.util.Log;

import com.solsalor.client.transport.ActionClient;
import com.solsalor.sdk.billing.flow.server.request.PurchaseStatusRequest;
import com.solsalor.shared.CodedException;

/**
 * Sends the Fortumo purchase status to the server.
 */
class StatusUpdateRunnable implements Runnable {
	
	final FortumoPurchaseProcessor processor;
	final PurchaseStatusRequest status;
	final String statusText;

	StatusUpdateRunnable(FortumoPurchaseProcessor parent, PurchaseStatusRequest status, String statusText) {
		processor = parent;
		this.status = status;
		this.statusText = statusText;
	}

	@Override
	public void run() {
		try {
			synchronized(FortumoPurchaseProcessor.LOCK) {
				// The processor's client field is read only when run executes, so an earlier
				// setClient call takes effect here.
				processor.client.getEventService().execute(status, ActionClient.DEFAULT_TIMEOUT);
			}
		} catch (CodedException ce) {
			Log.d(getClass().getSimpleName(), 
					"Failed to send purchase status{" + statusText + "} to server", 
					ce);
		}
	}
	
}
