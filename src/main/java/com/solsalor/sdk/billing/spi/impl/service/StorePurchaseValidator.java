/*
 * Turns a store's purchase bundle into a Purchase for one provider. The bundle's token, data and
 * signature are read under the three key constants. The data string is parsed as JSON for the item
 * type, item id, time, state, order id and payload. The token comes from the bundle, and the
 * provider comes from the constructor.
 */
package com.solsalor.sdk.billing.spi.impl.service;

import android.os.Bundle;

import com.solsalor.spi.billing.shared.domain.ItemType;
import com.solsalor.spi.billing.shared.domain.Purchase;
import com.solsalor.spi.billing.shared.domain.PurchaseState;
import com.solsalor.spi.billing.store.shared.domain.StorePurchase;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the purchase bundle a store returns: its token, purchase data and signature make a
 * {@link StorePurchase}, and the purchase data (JSON) gives the purchase of this provider.
 */
public class StorePurchaseValidator implements PurchaseValidator {

	public static final String PURCHASE_TOKEN = "purchaseToken";

	public static final String PURCHASE_DATA = "purchaseData";

	public static final String SIGNATURE = "signature";

	private final String provider;

	public StorePurchaseValidator(String provider) {
		this.provider = provider;
	}

	@Override
	public Purchase toPurchase(Bundle storePurchase) throws JSONException {
		StorePurchase purchase = new StorePurchase(storePurchase.getString(PURCHASE_TOKEN),
				storePurchase.getString(PURCHASE_DATA), storePurchase.getString(SIGNATURE));
		JSONObject data = new JSONObject(purchase.getPurchaseData());
		// itemType and purchaseState must match the enum constant names exactly, or valueOf
		// throws. itemId, purchaseTime, itemType and purchaseState are required and throw
		// JSONException when missing. orderId and developerPayload become null when absent.
		// purchaseTime is read as epoch milliseconds.
		return new Purchase(ItemType.valueOf(data.getString("itemType")), data.optString("orderId", null),
				data.getString("itemId"), new Date(data.getLong("purchaseTime")),
				PurchaseState.valueOf(data.getString("purchaseState")), data.optString("developerPayload", null),
				purchase.getPurchaseToken(), provider);
	}
}
