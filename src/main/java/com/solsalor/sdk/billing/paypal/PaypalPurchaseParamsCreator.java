/*
 * Rebuilds PaypalPurchaseParams from a parcel; the untyped Parcelable.Creator methods forward to
 * the typed readFromParcel and createArray.
 */
package com.solsalor.sdk.billing.paypal;

import android.os.Parcel;
import android.os.Parcelable;

final class PaypalPurchaseParamsCreator implements Parcelable.Creator {
	public PaypalPurchaseParams readFromParcel(Parcel source) {

		return new PaypalPurchaseParams(source);
	}

	/**
	 * Returns an array of the given size with every slot null.
	 */
	public PaypalPurchaseParams[] createArray(int size) {

		return new PaypalPurchaseParams[size];
	}

	@Override
	public Object createFromParcel(Parcel source) {

		return readFromParcel(source);
	}

	@Override
	public Object[] newArray(int size) {

		return createArray(size);
	}
}
