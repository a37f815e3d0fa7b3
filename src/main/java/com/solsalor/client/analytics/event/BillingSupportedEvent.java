/*
 * Analytics event named billingSupported, recording the item type and whether it is supported,
 * stored as a Boolean.
 */
package com.solsalor.client.analytics.event;

public class BillingSupportedEvent extends AnalyticsEvent {

    public BillingSupportedEvent(String itemType, boolean supported) {
        super("billingSupported");
        put("itemType", itemType);
        put("supported", Boolean.valueOf(supported));
    }
}
