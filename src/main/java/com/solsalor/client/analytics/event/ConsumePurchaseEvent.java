/*
 * Event named consumePurchase for one product; the status is stored as its constant's name, such
 * as SUCCESS.
 */
package com.solsalor.client.analytics.event;

public class ConsumePurchaseEvent extends AnalyticsEvent {

    public ConsumePurchaseEvent(String productId, EventStatus status) {
        super("consumePurchase");
        put("productId", productId);
        put("status", status.name());
    }
}
