/*
 * Handles a full licence list message by handing its licence details and licences together to a
 * LicenceUpdateListener; in LicenceManager that replaces the cached store and persists it. The
 * generic entry point casts to LicenceListRequest, so another request type throws
 * ClassCastException, and no reply items are returned.
 */
package com.solsalor.plugin.charon.impl;

import com.solsalor.client.request.RequestHandler;
import com.solsalor.plugin.charon.api.LicenceUpdateListener;
import com.solsalor.shared.Request;
import com.solsalor.shared.protocol.charon.message.LicenceListRequest;

import java.util.Collections;
import java.util.List;

public class ListLicenceHandler extends RequestHandler {

	private final LicenceUpdateListener updater;
	
	public ListLicenceHandler(LicenceUpdateListener updater) {
		this.updater = updater;
	}

	@SuppressWarnings("unchecked")
	public List update(LicenceListRequest request) {
		
		final List licenceDetails = request.getLicenceDetails();
		final List licences = request.getLicences();
		
		updater.updateLicences(licenceDetails, licences);
		
		return Collections.emptyList();
	}

	@SuppressWarnings("unchecked")
	@Override 
	public List update(Request request) {
		return update((LicenceListRequest)request);
	}

}
