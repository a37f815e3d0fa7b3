/*
 * Service locator that is given a fallback locator and an activity context through bind.
 */
package com.solsalor.client.sunshine.inject;

import com.solsalor.client.context.ActivityContext;

public interface ServiceBinder extends ServiceLocator {

    void bind(ServiceLocator fallback, ActivityContext activityContext);
}
