/*
 * Looks up a service by its class; ServiceInjector treats a null answer as not found and tries its
 * fallback.
 */
package com.solsalor.client.sunshine.inject;

public interface ServiceLocator {

    Object locate(Class klass);

}
