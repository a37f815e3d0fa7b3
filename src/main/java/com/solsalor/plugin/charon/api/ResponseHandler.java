package com.solsalor.plugin.charon.api;

import com.solsalor.plugin.charon.licence.LicenceTicket;

/**
 * Receives tickets from server replies; LicenceManager queues them for registerLicenceDetails.
 */
public interface ResponseHandler {

	void handleResponse(LicenceTicket ticket);

}
