package com.solsalor.client.spi;

/**
 * An event that wants the client's service provider.
 */
public interface ServiceProviderListener {

    void setServiceProvider(ServiceProvider serviceProvider);

}
