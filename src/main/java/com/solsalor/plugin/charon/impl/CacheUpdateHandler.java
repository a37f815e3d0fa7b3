/*
 * Handles a pushed single-licence update by passing its LicenceData to a LicenceUpdater, such as
 * LicenceManager, which stores and persists it. The generic update casts the request, so any other
 * request type throws ClassCastException. The reply is always an empty list.
 */
package com.solsalor.plugin.charon.impl;

import com.solsalor.client.request.RequestHandler;
import com.solsalor.plugin.charon.api.LicenceUpdater;
import com.solsalor.shared.Request;
import com.solsalor.shared.protocol.charon.message.LicenceData;
import com.solsalor.shared.protocol.charon.message.LicenceUpdateRequest;

import java.util.Collections;
import java.util.List;

public class CacheUpdateHandler extends RequestHandler {

	private final LicenceUpdater updater;
	
	public CacheUpdateHandler(LicenceUpdater updater) {
		this.updater = updater;
	}

	public List update(LicenceUpdateRequest request) {
		
		final LicenceData licence = request.getLicence();
		final List result = Collections.emptyList();
		
		updater.updateLicence(licence);
		
		return result;
	}

	@SuppressWarnings("unchecked")
	@Override 
	public List update(Request request) {
		return update((LicenceUpdateRequest)request);
	}

}
