package com.solsalor.client.spi;

import com.solsalor.shared.context.lock.SharedStorageLocks;

import java.util.Map;
import java.util.concurrent.locks.Lock;

/**
 * Finds the factory and the built-in settings of a service of this application. The lookups are
 * reads of what the client's components share, so they hold the shared read lock.
 */
public class ServiceProviderLookup {

    private final GeneratedServiceProviderMap map;

    private final String packageName;

    private final SharedStorageLocks locks;

    public ServiceProviderLookup(final GeneratedServiceProviderMap map, final String packageName,
            final SharedStorageLocks locks) {
        this.map = map;
        this.packageName = packageName;
        this.locks = locks;
    }

    /**
     * @return the class name of the service's factory
     * @throws ServiceLoadException If the application has no such service.
     */
    public String getFactoryClassName(final String type, final String name) throws ServiceLoadException {
        final String className;
        final Lock lock = locks.readLock();
        lock.lock();
        try {
            className = map.getFactoryClassName(type, name);
        } finally {
            lock.unlock();
        }
        if (className == null) {
            throw new ServiceLoadException("No " + type + " service '" + name + "' in " + packageName);
        }
        return className;
    }

    /**
     * @return the service's built-in settings, which cannot be changed
     */
    public Map getSettings(final String type, final String name) {
        final Lock lock = locks.readLock();
        lock.lock();
        try {
            return map.getSettings(type, name);
        } finally {
            lock.unlock();
        }
    }
}
