/*
 * Event named queryPurchases with a single itemType field.
 */
package com.solsalor.client.analytics.event;

public class QueryPurchasesEvent extends AnalyticsEvent {

    public QueryPurchasesEvent(String itemType) {
        super("queryPurchases");
        put("itemType", itemType);
    }
}
