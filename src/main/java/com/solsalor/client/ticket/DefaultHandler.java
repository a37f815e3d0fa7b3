package com.solsalor.client.ticket;

import com.solsalor.client.request.RequestHandler;
import com.solsalor.shared.Request;

import java.util.Collections;
import java.util.List;

/**
 * Handler for the licence messages the client only sends: receiving one needs no work and
 * produces no reply.
 */
public class DefaultHandler extends RequestHandler {

	@SuppressWarnings("unchecked")
	@Override
	public List update(Request request) {
		return Collections.emptyList();
	}

}
