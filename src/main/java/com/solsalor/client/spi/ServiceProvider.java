package com.solsalor.client.spi;

import com.solsalor.spi.common.client.Service;

import java.util.Map;

/**
 * The services that the client loads by name (the billing providers' factories among them).
 */
public interface ServiceProvider {

    /**
     * Creates a service through the factory the client has for its type and name.
     * @param type The type of the service, e.g. "billing".
     * @param name The name of the service within its type.
     * @param config The service's settings; they add to, and win over, its built-in settings.
     * @return The new service.
     * @throws ServiceLoadException If the service is not known, or its factory could not be loaded
     * or failed to create it.
     */
    Service getService(String type, String name, Map config) throws ServiceLoadException;

}
