package com.solsalor.client.spi;

import com.solsalor.spi.billing.common.client.BillingServiceProvider;

/**
 * Takes in the billing providers that were loaded for use.
 */
public interface ProviderRegistrar {

    /**
     * Registers a loaded billing provider before its first use.
     * @param provider The provider.
     */
    void register(BillingServiceProvider provider);

}
