package com.solsalor.plugin.billing.sdk;

import com.solsalor.client.context.DefaultClientContext;
import com.solsalor.client.spi.ServiceFactory;
import com.solsalor.sdk.billing.BillingBundleKeys;
import com.solsalor.sdk.billing.BillingContext;
import com.solsalor.sdk.billing.cache.IItemMappingCache;
import com.solsalor.sdk.billing.spi.impl.ItemIdMappingProvider;
import com.solsalor.sdk.billing.spi.impl.ServerManagedBillingServiceProvider;
import com.solsalor.spi.billing.common.client.AsyncBillingServiceProvider;
import com.solsalor.spi.billing.common.client.BillingServiceProvider;
import com.solsalor.spi.common.client.Service;

import java.util.Map;

/**
 * Creates a billing {@link Service} from the configured provider class. An
 * {@link AsyncBillingServiceProvider} is wrapped so that it can be used as a
 * synchronous {@link BillingServiceProvider}.
 * 
 */
public class SdkBillingProviderFactory implements ServiceFactory {

  
  /**
   * Check config option.
   * 
   * @param config the config
   * @return boolean value
   */
  @SuppressWarnings("unchecked")
  private boolean isServerManagedPurchases(Map config) {
    // Boolean.valueOf gives true only for "true" in any case; a missing key or any other text
    // gives false. A non-String value throws ClassCastException.
    return Boolean.valueOf((String) config.get(BillingBundleKeys.SERVER_MANAGED_PURCHASES));
  }

  @Override
  public Service create(final String name, Map config) throws ClassNotFoundException, IllegalAccessException, InstantiationException {
    // The class needs a public no-argument constructor for newInstance(). A missing key passes
    // null to Class.forName.
    String className = (String) config.get(BillingBundleKeys.BILLING_SERVICE_CLASS_NAME);
    Class<?> clazz = Class.forName(className);
    Object instance = clazz.newInstance();


    BillingServiceProvider billingServiceProvider;
    // The synchronous interface is checked first, so a class that implements both interfaces is
    // used directly and is not wrapped.
    if (instance instanceof BillingServiceProvider) {
      billingServiceProvider = (BillingServiceProvider) instance;
    } else if (instance instanceof AsyncBillingServiceProvider) {
      AsyncBillingServiceProvider asyncProvider = (AsyncBillingServiceProvider) instance;
      billingServiceProvider = new ThreadAwareBillingServiceProvider(asyncProvider, new TimeoutConfig(DefaultClientContext.getInstance()
          .getSharedContext()));
    } else {
      throw new IllegalArgumentException("'" + className + "' must be of type " + BillingServiceProvider.class.getName() + " or "
          + AsyncBillingServiceProvider.class.getName());
    }


    IItemMappingCache cache = BillingContext.getInstance().getItemMappingCache();
    ItemIdMappingProvider mapper = new ItemIdMappingProvider(billingServiceProvider, cache);
    // The mapper always wraps the provider. ServerManagedBillingServiceProvider is added on top only when
    // serverManagedPurchases is enabled.
    return isServerManagedPurchases(config) ? new ServerManagedBillingServiceProvider(mapper) : mapper;
  }
}
