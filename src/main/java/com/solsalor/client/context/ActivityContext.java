package com.solsalor.client.context;

import android.app.Activity;
import android.content.Context;

/**
 * The activity context for Android.
 *
 */
public interface ActivityContext {

    /**
     * Returns the application context.
     * @return the context.
     */
    public Context getContext();

    /**
     * Returns the current activity.
     * @return The activity.
     */
    public Activity getActivity();

    /**
     * Returns the context package name.
     * @return The package name.
     */
    public String getPackageName();

}
