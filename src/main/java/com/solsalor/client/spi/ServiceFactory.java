package com.solsalor.client.spi;

import com.solsalor.spi.common.client.Service;

import java.util.Map;

/**
 * Creates a service. Factories are loaded by class name, so each needs a public no-argument
 * constructor.
 */
public interface ServiceFactory {

    /**
     * Creates the service.
     * @param name The name the service is asked for by.
     * @param config The service's settings.
     * @return The new service.
     * @throws Exception If the service cannot be created.
     */
    Service create(String name, Map config) throws Exception;

}
