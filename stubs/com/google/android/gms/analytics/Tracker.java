/*
 * Stand-in for Google Analytics' tracker: its parameters go with every hit it sends.
 */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class Tracker {

    private final GoogleAnalytics analytics;
    private final Map<String, String> params = new HashMap<String, String>();

    Tracker(GoogleAnalytics analytics, String trackingId) {
        this.analytics = analytics;
        params.put("&tid", trackingId);
    }

    public void enableExceptionReporting(boolean enable) {
        // False just returns and every true adds a wrapper (one more hit per crash); the library
        // restores the old handler on false and skips a repeated true.
        if (!enable) {
            return;
        }
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable e) {
                send(new HitBuilders.ExceptionBuilder().setDescription(String.valueOf(e)).setFatal(true).build());
                if (previous != null) {
                    previous.uncaughtException(thread, e);
                }
            }
        });
    }

    public void setScreenResolution(int width, int height) {
        set("&sr", width + "x" + height);
    }

    public void setAppVersion(String version) {
        set("&av", version);
    }

    public void setScreenName(String screenName) {
        set("&cd", screenName);
    }

    public void set(String key, String value) {
        if (value == null) {
            params.remove(key);
        } else {
            params.put(key, value);
        }
    }

    public void send(Map<String, String> hit) {
        Map<String, String> all = new HashMap<String, String>(params);
        all.putAll(hit);
        analytics.enqueue(all);
    }
}
