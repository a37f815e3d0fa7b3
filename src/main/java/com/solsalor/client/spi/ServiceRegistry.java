package com.solsalor.client.spi;

import java.util.HashMap;
import java.util.Map;

/**
 * The service factories loaded so far, by class name: each is loaded once and then serves every
 * service asked of it.
 */
public class ServiceRegistry {

    private final Map factories = new HashMap();

    /**
     * @return the factory, or null if it was not loaded yet
     */
    public synchronized ServiceFactory getFactory(final String className) {
        return (ServiceFactory) factories.get(className);
    }

    @SuppressWarnings("unchecked")
    public synchronized void putFactory(final String className, final ServiceFactory factory) {
        factories.put(className, factory);
    }
}
