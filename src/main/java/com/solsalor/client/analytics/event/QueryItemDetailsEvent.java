/*
 * Event named queryItemDetails, whose only field is itemType.
 */
package com.solsalor.client.analytics.event;

public class QueryItemDetailsEvent extends AnalyticsEvent {

    public QueryItemDetailsEvent(String itemType) {
        super("queryItemDetails");
        put("itemType", itemType);
    }
}
