/*
 * Turns licence details into a ticket and announces it to the session. registerLicenceDetails
 * produces the ticket. The event then depends on the licence type: FREE_TRIAL raises
 * FREE_TRIAL_TICKET_CREATED, and any other type raises TICKET_CREATED. Both events carry the
 * ticket and the item. A TicketException instead becomes CONNECTION_FAILED.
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
import com.solsalor.plugin.charon.licence.LicenceDetails;
import com.solsalor.plugin.charon.licence.LicenceManager;
import com.solsalor.plugin.charon.licence.LicenceTicket;
import com.solsalor.plugin.charon.licence.LicenceType;
import com.solsalor.plugin.charon.licence.exception.TicketException;
import com.solsalor.sdk.billing.Item;
import com.solsalor.util.LogTag;

public class CreateTicketFlow implements FlowHandler {

	private final LicenceManager ticketService;
	private final Logger logger;

	public CreateTicketFlow(LicenceManager ticketService, LoggerFactory loggerFactory) {
		this.ticketService = ticketService;
		this.logger = loggerFactory.getLogger(LogTag.CHARON.getTag(CreateTicketFlow.class));
	}
	
	@Override
	public void handle(Activity activity, FlowHost host, ModuleContext context,
			SunshineSession listener, Object... flowParams) {
		
		// Callers must pass the licence details first and the item second, or these casts throw
		// ClassCastException.
		final LicenceDetails licenceDetails = (LicenceDetails)flowParams[0];
		final Item item = (Item)flowParams[1];

		LicenceTicket ticket;
		try {
			ticket = ticketService.registerLicenceDetails(licenceDetails);
			logger.info("Got ticket id: '" + ticket.getId() + "', " + ticket);
			
			// The constant is on the left, so a null type falls through to TICKET_CREATED.
			if (LicenceType.FREE_TRIAL == licenceDetails.getType()) {
				listener.onEvent(CharonEvent.FREE_TRIAL_TICKET_CREATED, ticket, item);
			} else {
				listener.onEvent(CharonEvent.TICKET_CREATED, ticket, item);
			}

		} catch (TicketException e) {
			// Only TicketException is caught, and this event sends neither ticket nor item.
			// Other exceptions propagate.
			listener.onEvent(CharonEvent.CONNECTION_FAILED);
		}
	}
}
