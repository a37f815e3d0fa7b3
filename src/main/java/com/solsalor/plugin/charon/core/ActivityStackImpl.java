/*
 * Records which activities are alive, in the order they were added, and which one was added most
 * recently. trackActivity and untrackActivity are meant to be called as each activity is created
 * and destroyed. The two running checks stay true while at least one activity is tracked. One
 * instance is shared process-wide through getInstance.
 */
package com.solsalor.plugin.charon.core;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class ActivityStackImpl implements ActivityStack {

    private static final String TAG = "AcmeAW3-" + ActivityStackImpl.class.getSimpleName();

    private final List activities = new ArrayList();
    private Activity currentActivity;

    private boolean hasNoActivities() {
        return this.activities.isEmpty();
    }

    @Override
    public List getActivities() {
        // Returns a copy, so callers can iterate over it or change it without touching the tracked
        // list.
        return new ArrayList(this.activities);
    }

    @Override
    public boolean trackActivity(final Activity activity) {
        Log.d(TAG, "Wrappee activity created: " + activity);
        // This is set before the duplicate check, so tracking an activity that is already listed
        // still makes it current.
        this.currentActivity = activity;

        if (hasNoActivities()) {
            Log.d(TAG, "Wrappee first start.");
        }

        if (!this.activities.contains(activity)) {
            this.activities.add(activity);
        }

        return true;
    }

    @Override
    public boolean isWrappeeRunning() {
        return !hasNoActivities();
    }

    private int indexOfActivity(Activity activity) {
        for (int i = 0; i < this.activities.size(); i++) {
            Log.d(TAG, "will check " + this.activities.get(i));
            if (this.activities.get(i) == activity) {
                return i;
            }
        }

        return -1;
    }

    @Override
    public boolean untrackActivity(final Activity activity) {
        Log.d(TAG, "Wrappee activity destroyed: " + activity);

        int i = indexOfActivity(activity);
        if (i >= 0) {
            Log.d(TAG, "will remove " + this.activities.get(i));
            // currentActivity is left unchanged, so getCurrentActivity can still return an
            // activity that was just untracked.
            this.activities.remove(i);
        }

        return true;
    }

    @Override
    public Activity getCurrentActivity() {
        return this.currentActivity;
    }

    @Override
    public boolean isWrappeeAlive() {
        return !activities.isEmpty();
    }

    public static ActivityStack getInstance() {
        return ActivityTrackerHolder.INSTANCE;
    }
}
