/*
 * Holds what the PayPal payment needs for one item (ticket id, title, price and currency) so it
 * can pass to an activity as a Parcelable and then become a sale payment.
 */
package com.solsalor.sdk.billing.paypal;

import android.os.Parcel;
import android.os.Parcelable;

import com.solsalor.sdk.billing.CompleteItem;
import com.paypal.android.sdk.payments.PayPalPayment;

import java.math.BigDecimal;

class PaypalPurchaseParams implements Parcelable {
	private static final long MICRO_UNIT = 1000000;

	private final double price;

	private final String currency;

	private final int purchaseTicketId;

	private final String title;

	/**
	 * Converts micro units to whole units, e.g. 1990000 micros becomes 1.99.
	 */
	private static double getPrice(CompleteItem item) {

		return (item.getPriceAmountMicros() / (double) MICRO_UNIT);
	}

	public PaypalPurchaseParams(int purchaseTicketId, CompleteItem item) {

		this(purchaseTicketId, item.getItem().getTitle(), getPrice(item), item.getCurrency());
	}

	PaypalPurchaseParams(int purchaseTicketId, String title, double price, String currency) {

		this.purchaseTicketId = purchaseTicketId;
		this.title = title;
		this.price = price;
		this.currency = currency;
	}

	/**
	 * Reads fields in the order writeToParcel writes them: int, string, double, string; changing
	 * one order without the other corrupts the values.
	 */
	PaypalPurchaseParams(Parcel parcel) {

		purchaseTicketId = parcel.readInt();
		title = parcel.readString();
		price = parcel.readDouble();
		currency = parcel.readString();
	}

	@Override
	public int describeContents() {

		return 0;
	}

	public String getCurrency() {

		return currency;
	}

	public double getPrice() {

		return price;
	}

	public int getPurchaseTicketId() {

		return purchaseTicketId;
	}

	public String getTitle() {

		return title;
	}

	public PayPalPayment toPaypalPayment() {

		// BigDecimal.valueOf uses the double's shortest decimal string, so 1.99 stays 1.99 instead
		// of its long binary expansion.
		BigDecimal amount = BigDecimal.valueOf(price);

		PayPalPayment payment = new PayPalPayment(amount, currency, title, PayPalPayment.PAYMENT_INTENT_SALE);
		// The ticket id becomes the invoice number as text, e.g. 42 gives "42".
		payment.invoiceNumber("" + purchaseTicketId);

		return payment;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {

		out.writeInt(purchaseTicketId);
		out.writeString(title);
		out.writeDouble(price);
		out.writeString(currency);
	}

	/**
	 * Android finds the creator through this public static field named CREATOR when reading the
	 * object back from a parcel.
	 */
	public static final Parcelable.Creator CREATOR = new PaypalPurchaseParamsCreator();
}
