/*
 * Declares the licence operations: register details for a ticket, build a licence from ticket,
 * purchase and signed data, update, and list.
 */
package com.solsalor.plugin.charon.licence;

import com.solsalor.sdk.billing.Purchase;

import java.util.List;

import org.json.JSONException;

public interface LicenceManager {
    LicenceTicket registerLicenceDetails(LicenceDetails licenceDetails);

    Licence createLicence(LicenceTicket licenceTicket, Purchase purchase, String signedData, byte[] signature);

    Licence updateLicence(Licence licence);

    List getLicences() throws JSONException;

    List getLicenceDetails();
}
