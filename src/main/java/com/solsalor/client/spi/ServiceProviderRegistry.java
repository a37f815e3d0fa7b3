package com.solsalor.client.spi;

import android.util.Log;

import com.solsalor.spi.common.client.Service;
import com.solsalor.util.LogTag;

import java.util.HashMap;
import java.util.Map;

/**
 * Creates services through their factories, which it loads by class name the first time they are
 * needed. Every call creates a new service.
 */
public class ServiceProviderRegistry implements ServiceProvider {

    private static final String TAG = LogTag.SPI.getTag(ServiceProviderRegistry.class);

    private final DefaultServiceLoader loader;

    private final ServiceProviderConfig config;

    public ServiceProviderRegistry(final DefaultServiceLoader loader, final ServiceProviderConfig config) {
        this.loader = loader;
        this.config = config;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Service getService(final String type, final String name, final Map settings) throws ServiceLoadException {
        final ServiceProviderLookup lookup = config.getLookup();
        final ServiceFactory factory = getFactory(lookup.getFactoryClassName(type, name));
        final Map serviceConfig = new HashMap(lookup.getSettings(type, name));
        serviceConfig.putAll(settings);
        final Service service;
        try {
            service = factory.create(name, serviceConfig);
        } catch (Exception e) {
            throw new ServiceLoadException("Couldn't create " + type + " service '" + name + "'", e);
        }
        if (service == null) {
            throw new ServiceLoadException("No " + type + " service '" + name + "' created");
        }
        Log.d(TAG, "Created " + type + " service '" + name + "'");
        return service;
    }

    private ServiceFactory getFactory(final String className) throws ServiceLoadException {
        final ServiceRegistry registry = config.getRegistry();
        ServiceFactory factory = registry.getFactory(className);
        if (factory == null) {
            // Two threads may both load a factory the first time; factories keep no state, so
            // either one serves.
            factory = loader.load(className);
            registry.putFactory(className, factory);
        }
        return factory;
    }
}
