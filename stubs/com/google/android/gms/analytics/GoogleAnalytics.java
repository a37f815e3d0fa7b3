/*
 * Stand-in for Google Analytics (not on Maven Central): trackers record their hits and log them;
 * dispatching logs the hits that wait and empties the queue. Nothing is sent anywhere.
 */
package com.google.android.gms.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GoogleAnalytics {

    static final String TAG = "GAv4";

    private static GoogleAnalytics instance;

    private final List<Map<String, String>> queue = new ArrayList<Map<String, String>>();
    private int dispatchPeriod = 1800;

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    public void setLocalDispatchPeriod(int seconds) {
        dispatchPeriod = seconds;
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(this, trackingId);
    }

    public void dispatchLocalHits() {
        synchronized (queue) {
            for (Map<String, String> hit : queue) {
                Log.i(TAG, "Dispatch " + hit);
            }
            queue.clear();
        }
    }

    void enqueue(Map<String, String> hit) {
        synchronized (queue) {
            queue.add(hit);
        }
        Log.i(TAG, "Hit " + hit + " (dispatch period " + dispatchPeriod + " s)");
    }
}
