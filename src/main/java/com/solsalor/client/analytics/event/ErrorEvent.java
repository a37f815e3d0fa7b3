/*
 * Analytics event named error, holding responseType then description, in that order.
 */
package com.solsalor.client.analytics.event;

public class ErrorEvent extends AnalyticsEvent {

    public ErrorEvent(String responseType, String description) {
        super("error");
        put("responseType", responseType);
        put("description", description);
    }
}
