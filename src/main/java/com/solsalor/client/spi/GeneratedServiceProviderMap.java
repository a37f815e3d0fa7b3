package com.solsalor.client.spi;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The services the client is built with: for each type and name, the class name of the service's
 * factory, and the built-in settings of the services that a generic factory creates.
 */
public class GeneratedServiceProviderMap {

    private static final String SDK_BILLING_FACTORY = "com.solsalor.plugin.billing.sdk.SdkBillingProviderFactory";

    private final Map factories = new HashMap();

    private final Map settings = new HashMap();

    @SuppressWarnings("unchecked")
    public GeneratedServiceProviderMap() {
        factories.put(key("billing", "paypal"), "com.solsalor.sdk.billing.paypal.PayPalBillingServiceFactory");
        factories.put(key("billing", "fortumo"), "com.solsalor.sdk.billing.fortumo.FortumoBillingServiceFactory");
        factories.put(key("billing", "store-service"), "com.solsalor.sdk.billing.spi.impl.service.StoreBillingServiceFactory");
        // The SDK factory creates the provider class its settings name.
        factories.put(key("billing", "billing-sdk-paymentw"), SDK_BILLING_FACTORY);
        settings.put(key("billing", "billing-sdk-paymentw"), Collections.singletonMap("billingServiceClassName",
                "com.solsalor.plugin.billing.sdk.paymentwall.client.PaymentwallBillingService"));
    }

    private static String key(final String type, final String name) {
        return type + '/' + name;
    }

    /**
     * @return the class name of the factory, or null for a service the client is not built with
     */
    public String getFactoryClassName(final String type, final String name) {
        return (String) factories.get(key(type, name));
    }

    /**
     * @return the built-in settings, empty for most services; the map cannot be changed
     */
    public Map getSettings(final String type, final String name) {
        final Map builtIn = (Map) settings.get(key(type, name));
        return builtIn == null ? Collections.EMPTY_MAP : builtIn;
    }
}
