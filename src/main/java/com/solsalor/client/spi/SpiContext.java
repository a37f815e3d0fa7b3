package com.solsalor.client.spi;

import android.util.Log;

import com.solsalor.client.billing.BillingInitializer;
import com.solsalor.client.sunshine.FlowHost;
import com.solsalor.spi.billing.common.client.BillingServiceProvider;
import com.solsalor.util.LogTag;

/**
 * The billing providers' context: a provider registered here is configured with the settings the
 * server sent for it.
 */
public class SpiContext implements ProviderRegistrar {

    private static final String TAG = LogTag.SPI.getTag(SpiContext.class);

    private final SpiConfiguration configuration;

    /**
     * The initializer and the flow host belong to the billing set-up, which the providers'
     * initialising wrapper runs; registering a provider needs neither.
     */
    public SpiContext(final SpiConfiguration configuration, final BillingInitializer initializer, final FlowHost flowHost) {
        this.configuration = configuration;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void register(final BillingServiceProvider provider) {
        Log.d(TAG, "Configuring provider '" + provider.getProvider() + "'");
        provider.configure(configuration.getConfiguration(provider.getProvider()));
    }
}
