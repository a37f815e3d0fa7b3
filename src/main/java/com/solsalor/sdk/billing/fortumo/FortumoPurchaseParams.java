/*
 * Carries what a Fortumo purchase needs across Android parcels: the ticket id, the service secret
 * and id, the title, the price and the currency. writeToParcel writes the ticket id as an int and
 * then the five strings as one array. The Parcel constructor reads them back in the same order, so
 * changing the order on one side requires the same change on the other. toString masks the service
 * secret and id.
 */
package com.solsalor.sdk.billing.fortumo;

import android.os.Parcel;
import android.os.Parcelable;

import com.solsalor.sdk.billing.CompleteItem;

class FortumoPurchaseParams implements Parcelable {

    public static final Parcelable.Creator CREATOR = new PurchaseParamsCreator();
    private final String serviceSecret;
    private final String serviceId;
    private final String title;
    private final String price;
    private final String currency;
    private final int purchaseTicketId;

    FortumoPurchaseParams(int purchaseTicketId, CompleteItem request) {
        this.purchaseTicketId = purchaseTicketId;
        // The service secret and id come from the request's extras under the keys "serviceSecret"
        // and "serviceId". A missing key gives null, and a non-String value throws
        // ClassCastException.
        serviceSecret = (String) request.getExtras().get("serviceSecret");
        serviceId = (String) request.getExtras().get("serviceId");
        title = request.getItem().getTitle();
        price = request.getItem().getPrice();
        currency = request.getCurrency();
    }

    FortumoPurchaseParams(int purchaseTicketId, String serviceSecret, String serviceId,
                          String title, String price, String currency) {
        this.purchaseTicketId = purchaseTicketId;
        this.serviceSecret = serviceSecret;
        this.serviceId = serviceId;
        this.title = title;
        this.price = price;
        this.currency = currency;
    }

    FortumoPurchaseParams(Parcel parcel) {
        purchaseTicketId = parcel.readInt();
        // The array length matches the five-element array built in writeToParcel, and
        // readStringArray fills it in place.
        String[] strings = new String[5];
        parcel.readStringArray(strings);
        serviceSecret = strings[0];
        serviceId = strings[1];
        title = strings[2];
        price = strings[3];
        currency = strings[4];
    }

    /**
     * Masks a value for logging. "abcdefgh" becomes "*****defgh", a value of five or fewer
     * characters becomes just "*****", and null stays null.
     */
    private static String showOnlyLastFiveChars(String string) {
        if (string == null) {
            return null;
        }

        String result = "*****";
        if (string.length() > 5) {
            result = result + string.substring(string.length() - 5);
        }

        return result;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    public String getCurrency() {
        return currency;
    }

    public String getPrice() {
        return price;
    }

    public int getPuchaseTicketId() {
        return purchaseTicketId;
    }

    public String getServiceId() {
        return serviceId;
    }

    public String getServiceSecret() {
        return serviceSecret;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String toString() {
        return "{purchase ticketId: "
                + purchaseTicketId + ", title: "
                + title
                + ", price: " + price + ", currency: " + currency
                + ", serviceSecret: " + showOnlyLastFiveChars(serviceSecret)
                + ", serviceId: " + showOnlyLastFiveChars(serviceId)
                + "}";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(purchaseTicketId);
        dest.writeStringArray(new String[]{serviceSecret, serviceId, title, price, currency});
    }
}
