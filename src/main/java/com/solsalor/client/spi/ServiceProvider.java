package com.solsalor.client.spi;

/**
 * The services that the client loads by name (the billing providers' factories among them).
 */
public interface ServiceProvider {
}
