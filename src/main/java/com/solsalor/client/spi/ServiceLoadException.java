package com.solsalor.client.spi;

/**
 * A service that is not known, or whose factory could not be loaded or failed to create it.
 */
public class ServiceLoadException extends Exception {

    private static final long serialVersionUID = 1L;

    public ServiceLoadException(final String message) {
        super(message);
    }

    public ServiceLoadException(final String message, final Throwable cause) {
        super(message, cause);
    }

}
