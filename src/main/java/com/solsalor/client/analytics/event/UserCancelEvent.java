/*
 * Event named userCancel with no fields, so its text is userCancel{}.
 */
package com.solsalor.client.analytics.event;

public class UserCancelEvent extends AnalyticsEvent {

    public UserCancelEvent() {
        super("userCancel");
    }
}
