package com.solsalor.client.analytics.event;

import java.util.List;

/**
 * One exchange with the server: what was sent, with which timeout, how long it took and how it
 * ended.
 */
public class ActionEvent extends AnalyticsEvent {

    private long startTime;

    public ActionEvent() {
        super("action");
    }

    public void setProductType(String productType) {
        put("productType", productType);
    }

    public void setProductVersion(String productVersion) {
        put("productVersion", productVersion);
    }

    public void setTimeout(int timeout) {
        put("timeout", Integer.valueOf(timeout));
    }

    public void setActionIds(List actionIds) {
        put("actionIds", actionIds);
    }

    public void setStatus(String status) {
        put("status", status);
    }

    /** Marks the start of the exchange. */
    public void prepare() {
        startTime = System.currentTimeMillis();
    }

    /** Records how long the exchange took, in milliseconds. */
    public void finish() {
        put("duration", Long.valueOf(System.currentTimeMillis() - startTime));
    }
}
