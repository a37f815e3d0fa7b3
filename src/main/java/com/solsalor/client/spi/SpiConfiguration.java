package com.solsalor.client.spi;

import com.solsalor.client.sunshine.FlowHost;

import java.util.HashMap;
import java.util.Map;

/**
 * The configuration of the services: the server keeps the settings of a type of services under
 * the type's name, and its answer leaves each service's settings in the flow host under the
 * service's name. Services are created with those settings.
 */
public class SpiConfiguration implements ServiceLocator, TagResolver {

    private final ServiceProvider serviceProvider;

    private final FlowHost flowHost;

    public SpiConfiguration(final ServiceProvider serviceProvider, final FlowHost flowHost) {
        this.serviceProvider = serviceProvider;
        this.flowHost = flowHost;
    }

    @Override
    public Object getService(final String type, final String name) throws ServiceLoadException {
        return serviceProvider.getService(type, name, getConfiguration(name));
    }

    /**
     * @return the type's name, the tag of its services' settings on the server
     */
    @Override
    public String resolve(final String name) {
        return name;
    }

    /**
     * @return a copy of the settings the server sent for the service, empty if it sent none
     */
    public Map getConfiguration(final String name) {
        final Object settings = flowHost.get(name);
        return settings instanceof Map ? new HashMap((Map) settings) : new HashMap();
    }
}
