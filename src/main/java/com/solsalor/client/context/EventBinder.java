package com.solsalor.client.context;

import com.solsalor.shared.ClassRegistry;

/**
 * The event dispatcher the settings store is bound to.
 */
public class EventBinder {

    private final ClassRegistry registry;

    public EventBinder(final ClassRegistry registry) {
        this.registry = registry;
    }
}
