/*
 * Implements the licence client by turning each call into a protocol request message and sending
 * it through the RequestClient. Replies are not returned here; they arrive through the separate
 * request handlers. Each send failure is a checked CodedException. It is rethrown as the unchecked
 * exception for that operation, with the original as cause, so LicenceManager can react by type,
 * for example by treating ConsumeException as offline.
 */
package com.solsalor.plugin.charon.api;

import com.solsalor.client.request.RequestClient;
import com.solsalor.plugin.charon.licence.exception.ConsumeException;
import com.solsalor.plugin.charon.licence.exception.LicenceException;
import com.solsalor.plugin.charon.licence.exception.TicketException;
import com.solsalor.plugin.charon.licence.exception.UpdateCacheException;
import com.solsalor.plugin.charon.licence.Licence;
import com.solsalor.plugin.charon.licence.LicenceDetails;
import com.solsalor.plugin.charon.licence.LicenceTicket;
import com.solsalor.sdk.billing.Purchase;
import com.solsalor.shared.CodedException;
import com.solsalor.shared.protocol.charon.message.ConsumeRequest;
import com.solsalor.shared.protocol.charon.message.CreateLicenceRequest;
import com.solsalor.shared.protocol.charon.message.TicketRequest;
import com.solsalor.shared.protocol.charon.message.UpdateCacheRequest;

import java.util.List;

public class ServiceLicenceClient implements LicenceClient {

	private final RequestClient client;
	
	public ServiceLicenceClient(RequestClient client) 
	{		
		this.client = client;
	}

	/**
	 * Flattens the purchase into plain values: item type and state as enum names, and purchase
	 * time as a long from getTime(). These are sent with the ticket id, receipt and signature in
	 * one CreateLicenceRequest.
	 */
	@Override
	public void requestLicence(LicenceTicket ticket, Purchase purchase, String receipt, byte[] signature) 
	{			
		final String itemType = purchase.getItemType().name();
		final String orderId = purchase.getOrderId();
		final String productId = purchase.getItemId();
		final long purchaseTime = purchase.getPurchaseTime().getTime();
		final String purchaseState = purchase.getState().name();
		final String purchaseDeveloperPayload = purchase.getDeveloperPayload();
		final String purchaseToken = purchase.getToken();

		final CreateLicenceRequest request = new CreateLicenceRequest(
				ticket.getId(), 
				itemType, 
				orderId, 
				productId, 
				purchaseTime, 
				purchaseState, 
				purchaseDeveloperPayload, 
				purchaseToken, 
				receipt, 
				signature);
		
		try {
			client.send(request);
		} catch (CodedException e) {
			throw new LicenceException("Failed to request licence!", e);
		}
	}

	@Override
	public void requestTicket(LicenceDetails details) {
		
		// Only the details' id goes into the request.
		final TicketRequest request = new TicketRequest(details.getId());
		
		try {
			client.send(request);
		} catch (CodedException e) {
			throw new TicketException("Failed to request licence ticket!", e);
		}
	}

	@Override
	public void consumeLicence(Licence licence) {

		final ConsumeRequest request = new ConsumeRequest(licence.getId());

		try {
			client.send(request);
		} catch (CodedException e) {
			throw new ConsumeException("Failed to consume licence!", e);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void updateCache(List licences) {
		
		// Sends the caller's licence list as given. A failure becomes UpdateCacheException, which
		// both read methods of LicenceManager catch.
		final UpdateCacheRequest request = new UpdateCacheRequest(licences);
		
		try {
			client.send(request);
		} catch (CodedException e) {
			throw new UpdateCacheException("Failed to update cache!", e);
		}
	}

}
