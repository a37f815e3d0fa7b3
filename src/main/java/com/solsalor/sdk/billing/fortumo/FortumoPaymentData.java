/*
 * Holds the outcome of one Fortumo payment, read either from an Intent's extras or from a
 * PaymentResponse, together with the item type and developer payload given by the caller. Both
 * constructors parse the product name as an integer purchase ticket id and copy the integer
 * billing status. All fields are final, so an instance does not change once built. The key
 * constants name the extras read from the Intent.
 */
package com.solsalor.sdk.billing.fortumo;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.solsalor.spi.billing.shared.domain.ItemType;
import com.solsalor.util.StringUtil;

import mp.PaymentResponse;

class FortumoPaymentData {

	/**
	 * Fortumo billing keys
	 */
	public final static String SERVICE_ID = "service_id";
	public final static String CREDIT_NAME = "credit_name";
	public final static String PRODUCT_NAME = "product_name";
	public final static String PRICE_CURRENCY = "price_currency";
	public final static String PRICE_AMOUNT = "price_amount";
	public final static String MESSAGE_ID = "message_id";
	public final static String USER_ID = "user_id";
	public final static String BILLING_STATUS = "billing_status";
	public final static String PAYMENT_CODE = "payment_code";
	public final static String CREDIT_AMOUNT = "credit_amount";

	private final int purchaseTicketId;
	private final int billingStatus;
	private final String developerPayload;
	private final ItemType itemType;


	FortumoPaymentData(Intent intent, ItemType itemType, String developerPayload) {

		Bundle extras = intent.getExtras();
		// -1 marks "no valid ticket", and FortumoPurchaseProcessor rejects any id of 0 or less.
		// For example, a product name of "abc" throws NumberFormatException and leaves -1.
		// Integer.valueOf(null) also throws NumberFormatException, so a missing name gives -1 as
		// well.
		int ticketId = -1;
		try {
			// The product name carries the ticket id that FortumoPermissionHandler wrote with
			// String.valueOf, so "42" round-trips back to 42.
			ticketId = Integer.valueOf(extras.getString(PRODUCT_NAME));
		} catch (NumberFormatException e) {
			Log.d(getClass().getSimpleName(), "failed to retrieve purchaseTicketId from " + extras.getString(PRODUCT_NAME));
		}
		purchaseTicketId = ticketId;
		// Bundle.getInt returns 0 when the key is absent, and FortumoPurchaseProcessor's broadcast
		// path ignores status 0.
		billingStatus = extras.getInt(BILLING_STATUS);
		this.itemType = itemType;
		this.developerPayload = developerPayload;
	}


	/**
	 * Same parsing as the Intent constructor, but the values come from Fortumo's PaymentResponse
	 * wrapper instead of the raw extras.
	 */
	FortumoPaymentData(PaymentResponse paymentResponse, ItemType itemType, String developerPayload) {

		int ticketId = -1;
		try {
			ticketId = Integer.valueOf(paymentResponse.getProductName());
		} catch (NumberFormatException e) {
			Log.d(getClass().getSimpleName(), "failed to retrieve purchaseTicketId from " + paymentResponse.getProductName());
		}
		purchaseTicketId = ticketId;
		billingStatus = paymentResponse.getBillingStatus();
		this.itemType = itemType;
		this.developerPayload = developerPayload;
	}

	@SuppressWarnings("unused")
	private double parseAmount(String stringValue) {
		double doubleValue = 0;

		if (!StringUtil.isBlank(stringValue)) {
			try {
				doubleValue = Double.parseDouble(stringValue);
			} catch (NumberFormatException e) {
				Log.d(getClass().getSimpleName(), "failed to parse string value to double '" + stringValue + "'");
			}
		}
		return doubleValue;
	}

	public int getPurchaseTicketId() {
		return purchaseTicketId;
	}

	public int getBillingStatus() {
		return billingStatus;
	}

	public String getDeveloperPayload() {
		return developerPayload;
	}

	public ItemType getItemType() {
		return itemType;
	}
}
