package com.solsalor.client.analytics;

import android.content.Context;
import android.util.Log;

import com.solsalor.client.analytics.event.AnalyticsEvent;
import com.solsalor.client.spi.ServiceProvider;
import com.solsalor.util.LogTag;

import java.util.HashSet;
import java.util.Set;

/**
 * Logs the client's analytics events, each with the sessions open when it happened.
 */
public class FlexionAnalytics {

    private final String tag = LogTag.SDK.getTag(this);

    private final Context context;

    private final Set sessions = new HashSet();

    /**
     * Events go to the log, so the service provider is not kept.
     */
    public FlexionAnalytics(Context context, ServiceProvider serviceProvider) {
        this.context = context;
    }

    @SuppressWarnings("unchecked")
    public synchronized void startSession(Object session) {
        sessions.add(session);
    }

    public synchronized void endSession(Object session) {
        sessions.remove(session);
    }

    public synchronized void log(AnalyticsEvent event) {
        Log.i(tag, context.getPackageName() + " " + event + " sessions=" + sessions.size());
    }

    public synchronized void logError(String type, String message, String cause) {
        Log.e(tag, context.getPackageName() + " error " + type + ": " + message + " (" + cause + ") sessions="
                + sessions.size());
    }
}
