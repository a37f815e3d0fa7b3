/*
 * Base for flows that turn a billing Purchase into a licence. The purchase is written out as JSON
 * and encrypted by the SignatureService. The content id is read from the developer payload. Both
 * go with the purchase to LicenceManager.createLicence.
 */
package com.solsalor.plugin.charon.flow;

import com.solsalor.client.security.SignatureService;
import com.solsalor.client.sunshine.handler.FlowHandler;
import com.solsalor.plugin.charon.licence.LicenceManager;
import com.solsalor.plugin.charon.licence.adapter.DefaultLicenceTicket;
import com.solsalor.sdk.billing.Purchase;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class PurchaseFlow implements FlowHandler {

	private LicenceManager resultSink;
	private SignatureService crypto;

	public PurchaseFlow(LicenceManager resultSink, SignatureService crypto) {
		this.resultSink = resultSink;
		this.crypto = crypto;
	}
	
	/**
	 * The JSON field names here make up the purchase text that is encrypted and stored with the
	 * licence. A JSONException is rethrown as IllegalStateException.
	 */
	private String toJson(Purchase purchase) {
		JSONObject json = new JSONObject();
		try {
			json.put("itemType", purchase.getItemType());
			json.put("orderId", purchase.getOrderId());
			json.put("itemId", purchase.getItemId());
			json.put("purchaseTime", purchase.getPurchaseTime());
			json.put("purchaseState", purchase.getState());
			json.put("developerPayload", purchase.getDeveloperPayload());
			json.put("token", purchase.getToken());
		} catch (JSONException je) {
			throw new IllegalStateException("Failed to create json response.", je);
		}
		return json.toString();
	}
	
	
	/**
	 * Process a purchase result by creating a new licence.
	 */
	public void processPurchase(Purchase purchase) {
		// The payload must be a decimal int, for example "42" gives content 42; otherwise
		// NumberFormatException is thrown before any crypto work.
		int contentId = Integer.parseInt(purchase.getDeveloperPayload());
		// prepare runs before encrypt on the same service.
		crypto.prepare();
        byte[] token;
		String _purchase = toJson(purchase);

		byte[] data;
		try {
			data = _purchase.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			// Java platforms always support UTF-8, so this platform-default fallback is not
			// reached in practice.
			data = _purchase.getBytes();
		}
		token = crypto.encrypt(data);

		DefaultLicenceTicket ticket = new DefaultLicenceTicket(contentId);
		// The sink gets the ticket, the original purchase, its JSON text and the encrypted bytes
		// of that text.
		resultSink.createLicence(ticket, purchase, _purchase, token);
	}

}
