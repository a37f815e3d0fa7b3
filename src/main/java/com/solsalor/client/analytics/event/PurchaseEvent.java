/*
 * Builds the purchase analytics event in two forms. Fields keep the order they were put in, so the
 * order of the put calls is the order they show in the event's text.
 */
package com.solsalor.client.analytics.event;

import java.util.Date;

/**
 * A purchase that reached a result.
 */
public class PurchaseEvent extends AnalyticsEvent {

    public PurchaseEvent(String state, String itemId, String orderId, String token, String itemType,
            Date purchaseTime) {
        super("purchase");
        put("state", state);
        put("itemId", itemId);
        put("orderId", orderId);
        put("token", token);
        put("itemType", itemType);
        put("purchaseTime", purchaseTime);
    }

    /**
     * The purchase as reported with the application's and the SDK's details.
     */
    public PurchaseEvent(Date purchaseTime, String versionCode, String provider, String appKey,
            String storeKey, String itemId, String price, String currency, String state,
            String clientVersion, String orderId, String sdkVariant, String sdkVersion) {
        // Delegating first puts state, itemId, orderId, token, itemType and purchaseTime at the
        // front; token and itemType are present with null values, so the text shows token=null,
        // and the application and SDK fields follow.
        this(state, itemId, orderId, null, null, purchaseTime);
        put("versionCode", versionCode);
        put("provider", provider);
        put("appKey", appKey);
        put("storeKey", storeKey);
        put("price", price);
        put("currency", currency);
        put("clientVersion", clientVersion);
        put("sdkVariant", sdkVariant);
        put("sdkVersion", sdkVersion);
    }
}
