/*
 * Presents several named billing providers as one provider. The constructor loads every name
 * through the service locator and keeps only providers of the managed-items type. Each kept
 * provider is registered with the availability cache, the class registry and the registrar, then
 * stored wrapped in ValidatingBillingServiceProvider. Consuming and starting a purchase go to the
 * provider named on the cached purchase or item. Item details and purchase lists go to whichever
 * stored provider the map yields first. Connect, billing support and installation report true when
 * any provider does.
 */
package com.solsalor.sdk.billing.spi.impl;

import android.content.Intent;
import android.util.Log;

import com.solsalor.sdk.billing.BillingException;
import com.solsalor.sdk.billing.CompleteItem;
import com.solsalor.sdk.billing.cache.ISDKAvailabilityCache;
import com.solsalor.sdk.billing.cache.ISDKCache;
import com.solsalor.shared.ClassRegistry;
import com.solsalor.client.spi.ProviderRegistrar;
import com.solsalor.client.spi.ServiceLoadException;
import com.solsalor.client.spi.ServiceLocator;
import com.solsalor.spi.billing.common.client.BillingError;
import com.solsalor.spi.billing.common.client.BillingServiceProvider;
import com.solsalor.spi.billing.common.client.BillingServiceProviderException;
import com.solsalor.spi.billing.common.client.PurchaseFlowCallback;
import com.solsalor.spi.billing.shared.domain.ItemType;
import com.solsalor.spi.billing.shared.domain.Purchase;
import com.solsalor.util.LogTag;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BillingMediator implements BillingServiceProvider
{
  private static final String SERVICE_NAME = "billing";
  private final String logTag = LogTag.SDK.getTag(this);
  private final List providerNames;
  private final ClassRegistry providerRegistry;
  private final ServiceLocator serviceLocator;
  private final ISDKAvailabilityCache availabilityCache;
  private final ISDKCache cache;
  private final ProviderRegistrar providerRegistrar;
  /**
   * Maps each configured name to its validating wrapper. Only names whose provider passed the type
   * check in loadProviders are present; any other name fails in getProviderFor.
   */
  private final Map providersByName;

  public BillingMediator(List providerNames, ClassRegistry providerRegistry, ServiceLocator serviceLocator, ISDKAvailabilityCache availabilityCache, ISDKCache cache, ProviderRegistrar providerRegistrar)
  {
    this.providerNames = providerNames;
    this.providerRegistry = providerRegistry;
    this.serviceLocator = serviceLocator;
    this.availabilityCache = availabilityCache;
    this.cache = cache;
    this.providerRegistrar = providerRegistrar;
    this.providersByName = new HashMap();

    // Providers load eagerly, so a failed service load aborts construction with a
    // BillingException.
    loadProviders();
  }

  private BillingServiceProvider getProviderFor(String providerName) throws BillingServiceProviderException {
    if (!this.providersByName.containsKey(providerName)) {
      throw new BillingServiceProviderException(BillingError.error("Couldn't find service for provider '" + providerName + "'"));
    }
    return (BillingServiceProvider)this.providersByName.get(providerName);
  }

  private void loadProviders() {
    try {
      Log.i(this.logTag, "Initializing BillingMediator");

      for (String name : (List<String>) this.providerNames) {
        BillingServiceProvider provider = (BillingServiceProvider)this.serviceLocator.getService(SERVICE_NAME, name);
        // Providers of any other type are logged and skipped, so their names never reach
        // providersByName.
        if (provider.getType() != BillingServiceProvider.BillingServiceProviderType.FLEXION_MANAGED_ITEMS) {
          Log.w(this.logTag, "This BillingMediator implementation cannot manage service '" + provider.getProvider() + "'");
        }
        else
        {
          this.availabilityCache.registerAvailableSdk(provider.getProvider());
          BillingServiceProvider validatingBillingServiceProvider = new ValidatingBillingServiceProvider(provider);
          // The registry receives the validating wrapper, while the registrar below receives the
          // unwrapped provider.
          this.providerRegistry.dispatch(validatingBillingServiceProvider);
          this.providerRegistrar.register(provider);
          Log.d(this.logTag, "Adding provider to BillingMediator: '" + name + "'");
          this.providersByName.put(name, validatingBillingServiceProvider);
        }
      }
    }
    catch (ServiceLoadException e)
    {
      Log.e(this.logTag, "Couldn't load service providers: " + e.getMessage(), e);
      throw new BillingException("Couldn't load service providers");
    }
  }

  private BillingServiceProvider getAnyProvider() {
    // HashMap gives no order, so which provider answers is unspecified when several are loaded.
    // With none loaded, next() throws NoSuchElementException.
    return (BillingServiceProvider)this.providersByName.values().iterator().next();
  }

  @Override
  public void configure(Map configuration)
  {
  }

  @Override
  public boolean connect()
  {
    boolean connected = false;
    for (BillingServiceProvider provider : (Collection<BillingServiceProvider>) this.providersByName.values()) {
      // provider.connect() is evaluated before the OR, so every provider is asked to connect even
      // after one has succeeded. Putting connected first would short-circuit and skip the rest.
      // With no providers the result is false.
      connected = (provider.connect()) || (connected);
    }
    return connected;
  }

  @Override
  public void consumePurchase(String token)
    throws BillingServiceProviderException
  {
    // The provider name comes from the cached purchase for this token. An unknown token fails
    // before any provider is called.
    Purchase purchase = this.cache.findPurchaseFromToken(token);
    if (purchase == null) {
      throw new BillingServiceProviderException(BillingError.error("Couldn't find purchase with token '" + token + "'"));
    }
    getProviderFor(purchase.getProvider()).consumePurchase(token);
  }

  @Override
  public void dispose()
  {
    for (BillingServiceProvider provider : (Collection<BillingServiceProvider>) this.providersByName.values())
      provider.dispose();
  }

  @Override
  public Map getItemDetails(ItemType itemType, List itemIds)
    throws BillingServiceProviderException
  {
    return getAnyProvider().getItemDetails(itemType, itemIds);
  }

  @Override
  public String getProvider()
  {
    return "";
  }

  @Override
  public Map getPurchases(ItemType itemType, List itemIds)
    throws BillingServiceProviderException
  {
    return getAnyProvider().getPurchases(itemType, itemIds);
  }

  @Override
  public BillingServiceProvider.BillingServiceProviderType getType()
  {
    // Reports the same type that loadProviders accepts from the providers it wraps.
    return BillingServiceProvider.BillingServiceProviderType.FLEXION_MANAGED_ITEMS;
  }

  @Override
  public Intent initiatePurchaseFlow(String itemId, ItemType itemType, String subType, Map extras, PurchaseFlowCallback callback) throws BillingServiceProviderException {
    // The item must already be cached under this type, since its CompleteItem supplies the
    // provider name used below.
    Map items = this.cache.getItems(itemType);
    if (!items.containsKey(itemId)) {
      throw new BillingServiceProviderException(BillingError.error("Couldn't find item with id '" + itemId + "' for type '" + itemType + "'"));
    }

    // The provider named on the cached CompleteItem handles the flow. A name that was not loaded fails
    // in getProviderFor.
    return getProviderFor(((CompleteItem)items.get(itemId)).getProvider()).initiatePurchaseFlow(itemId, itemType, subType, extras, callback);
  }

  @Override
  public boolean isBillingSupported(ItemType itemType) throws BillingServiceProviderException {
    boolean supported = false;
    for (BillingServiceProvider provider : (Collection<BillingServiceProvider>) this.providersByName.values()) {
      // As in connect, every provider is queried. An exception from one stops the loop and
      // propagates, so later providers are not asked.
      supported = (provider.isBillingSupported(itemType)) || (supported);
    }
    return supported;
  }

  @Override
  public boolean isInstalled()
  {
    boolean installed = false;
    for (BillingServiceProvider provider : (Collection<BillingServiceProvider>) this.providersByName.values()) {
      // Same pattern: one installed provider is enough to return true.
      installed = (provider.isInstalled()) || (installed);
    }

    return installed;
  }
}
