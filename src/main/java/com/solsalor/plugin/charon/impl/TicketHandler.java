/*
 * Turns a ticket response from the server into a LicenceTicket that carries only the ticket id,
 * and passes it to a ResponseHandler. With LicenceManager, that queues the ticket for
 * registerLicenceDetails to pick up. The generic update casts to TicketResponse, so other request
 * types throw ClassCastException, and the handler always answers with an empty list.
 */
package com.solsalor.plugin.charon.impl;

import com.solsalor.client.request.RequestHandler;
import com.solsalor.plugin.charon.api.ResponseHandler;
import com.solsalor.plugin.charon.licence.LicenceTicket;
import com.solsalor.plugin.charon.licence.adapter.DefaultLicenceTicket;
import com.solsalor.shared.Request;
import com.solsalor.shared.protocol.charon.message.TicketResponse;

import java.util.Collections;
import java.util.List;

public class TicketHandler extends RequestHandler {

	private final ResponseHandler responseHandler;
	
	public TicketHandler(ResponseHandler responseHandler) {
		this.responseHandler = responseHandler;
	}

	public List update(TicketResponse response) {
		
		final int ticketId = response.getTicketId();

		final LicenceTicket ticket = new DefaultLicenceTicket(ticketId);
		responseHandler.handleResponse(ticket);
		
		return Collections.emptyList();
	}

	@SuppressWarnings("unchecked")
	@Override 
	public List update(Request request) {
		return update((TicketResponse)request);
	}

}
