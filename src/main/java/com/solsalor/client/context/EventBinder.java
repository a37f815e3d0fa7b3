package com.solsalor.client.context;

import com.solsalor.shared.ClassRegistry;

/**
 * The event dispatcher the settings store is bound to; the store takes no events yet.
 */
public class EventBinder {

    public EventBinder(final ClassRegistry registry) {
    }
}
