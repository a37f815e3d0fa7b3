package com.solsalor.sdk.billing.fortumo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Android's Parcelable machinery uses this class, through FortumoPurchaseParams.CREATOR, to
 * rebuild the params from a parcel. The untyped createFromParcel and newArray delegate to typed
 * helpers, so the arrays it returns are FortumoPurchaseParams[].
 */
final class PurchaseParamsCreator implements Parcelable.Creator {
    public FortumoPurchaseParams parseParams(Parcel parcel) {
        // Reads the int and the string array in the order writeToParcel wrote them.
        return new FortumoPurchaseParams(parcel);
    }

    public FortumoPurchaseParams[] newParamsArray(int size) {
        return new FortumoPurchaseParams[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return parseParams(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return newParamsArray(size);
    }
}
