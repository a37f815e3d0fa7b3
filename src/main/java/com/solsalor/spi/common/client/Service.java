package com.solsalor.spi.common.client;

/**
 * Marker for anything a service factory builds and the service locator hands out.
 */
public interface Service {
}
