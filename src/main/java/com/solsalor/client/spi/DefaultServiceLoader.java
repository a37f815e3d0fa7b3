package com.solsalor.client.spi;

/**
 * Loads a service factory by its class name through its public no-argument constructor.
 */
public class DefaultServiceLoader {

    /**
     * @return a new instance of the factory class
     * @throws ServiceLoadException If the class is missing, cannot be created or is no factory.
     */
    public ServiceFactory load(final String className) throws ServiceLoadException {
        try {
            return (ServiceFactory) Class.forName(className).newInstance();
        } catch (Exception e) {
            throw new ServiceLoadException("Couldn't load service factory " + className, e);
        }
    }
}
