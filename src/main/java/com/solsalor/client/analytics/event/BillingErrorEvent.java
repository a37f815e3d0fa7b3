/*
 * Analytics event named billingError, holding responseType then description.
 */
package com.solsalor.client.analytics.event;

public class BillingErrorEvent extends AnalyticsEvent {

    public BillingErrorEvent(String responseType, String description) {
        super("billingError");
        put("responseType", responseType);
        put("description", description);
    }
}
