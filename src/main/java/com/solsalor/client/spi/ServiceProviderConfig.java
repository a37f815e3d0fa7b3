package com.solsalor.client.spi;

/**
 * What the service provider works from: where services are found, and where their loaded
 * factories are kept.
 */
public class ServiceProviderConfig {

    private final ServiceProviderLookup lookup;

    private final ServiceRegistry registry;

    public ServiceProviderConfig(final ServiceProviderLookup lookup, final ServiceRegistry registry) {
        this.lookup = lookup;
        this.registry = registry;
    }

    public ServiceProviderLookup getLookup() {
        return lookup;
    }

    public ServiceRegistry getRegistry() {
        return registry;
    }
}
