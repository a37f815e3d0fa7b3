package com.solsalor.client.spi;

import com.solsalor.shared.EventHandler;

/**
 * Hands the service provider to events that ask for it; other events pass untouched.
 */
public class ServiceProviderHandler implements EventHandler {

    private final ServiceProvider serviceProvider;

    public ServiceProviderHandler(final ServiceProvider serviceProvider) {
        this.serviceProvider = serviceProvider;
    }

    @Override
    public void handle(final Object event) {
        if (event instanceof ServiceProviderListener) {
            ((ServiceProviderListener) event).setServiceProvider(serviceProvider);
        }
    }
}
