package com.solsalor.sdk.billing.spi.impl;

import android.app.Activity;

/**
 * Interface for all billing components which need a reference to the current activity
 */
public interface ActivityAware {

    /**
     * Gives the component the activity it should act on.
     */
    public abstract void setActivity(Activity activity);

}
