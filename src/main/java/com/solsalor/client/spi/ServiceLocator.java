package com.solsalor.client.spi;

/**
 * Hands out services by their type and name.
 */
public interface ServiceLocator {

    /**
     * Returns the service of the given type and name.
     * @param type The type of the service, e.g. "billing".
     * @param name The name of the service within its type.
     * @return The service.
     * @throws ServiceLoadException If no such service is known or it could not be created.
     */
    Object getService(String type, String name) throws ServiceLoadException;

}
