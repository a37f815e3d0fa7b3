/*
 * Outbound operations on the licence service: request a ticket, trade a ticket plus purchase proof
 * for a licence, consume a licence, and send cached licences for refresh.
 */
package com.solsalor.plugin.charon.api;

import com.solsalor.plugin.charon.licence.Licence;
import com.solsalor.plugin.charon.licence.LicenceDetails;
import com.solsalor.plugin.charon.licence.LicenceTicket;
import com.solsalor.sdk.billing.Purchase;

import java.util.List;

public interface LicenceClient {

	void requestLicence(LicenceTicket ticket, Purchase purchase, String receipt, byte[] signature);

	void requestTicket(LicenceDetails details);

	void consumeLicence(Licence licence);

	@SuppressWarnings("unchecked")
	void updateCache(List licences);

}
