/*
 * Event named purchaseFlowStart holding itemId, itemType and developerPayload, in that order.
 */
package com.solsalor.client.analytics.event;

public class PurchaseFlowStartEvent extends AnalyticsEvent {

    public PurchaseFlowStartEvent(String itemId, String itemType, String developerPayload) {
        super("purchaseFlowStart");
        put("itemId", itemId);
        put("itemType", itemType);
        put("developerPayload", developerPayload);
    }
}
