/*
 * Builds a VIEW intent that hands a purchase to a store app outside this process. Each call
 * registers a new instance of the configured activity class as a UI plugin and reads the store
 * config map stored under the entry key. It points the intent at the configured URL, or at the
 * fallback URL when no activity resolves it, and adds billing type and app id taken from the
 * payload. It then starts a background thread that registers an SDK init task. A failed
 * registration or a missing URL becomes a billing-unavailable exception.
 */
package com.solsalor.sdk.billing.spi.impl;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.solsalor.shared.CodedException;
import com.solsalor.shared.SdkPlugin;
import com.solsalor.shared.flow.TranscodableHashMap;
import com.solsalor.spi.billing.common.client.BillingError;
import com.solsalor.spi.billing.common.client.BillingServiceProviderException;
import com.solsalor.spi.billing.common.client.PurchaseFlowCallback;
import com.solsalor.spi.billing.shared.domain.ItemType;
import com.solsalor.util.StringUtil;

import java.util.Map;

/**
 * Base implementation of a store installed on the device.
 * Uses the native Intent to request purchases. For each store, an URL and a fallback URL are read from the stored configuration.
 */
@Deprecated
public abstract class IntentBasedBillingServiceProvider extends AbstractBillingServiceProvider {

    /**
     * Must name an SdkPlugin with an accessible no-arg constructor, because a new instance is
     * created by reflection on every purchase.
     */
    private final Class activityClass;
    private final String configKey;
    private final String urlKey;
    private final String fallbackUrlKey;

    public IntentBasedBillingServiceProvider(final Class activityClass, final String flowSystemEntryKey, final String urlConfigItemKey, final String fallbackUrlConfigItemKey) {
        this.activityClass = activityClass;
        this.configKey = flowSystemEntryKey;
        this.urlKey = urlConfigItemKey;
        this.fallbackUrlKey = fallbackUrlConfigItemKey;
    }

    @Override
    public abstract String getProvider();

    @Override
    public Intent initiatePurchaseFlow(final String itemId, final ItemType itemType, final String developerPayload, final Map additionalLaunchIntentData, final PurchaseFlowCallback purchaseFlowCallback)
            throws BillingServiceProviderException {
        // The developer payload, not the item id, is passed on, so the itemId parameter of the
        // builder holds that payload.
        return buildPurchaseIntent(developerPayload);
    }

    private Intent buildPurchaseIntent(final String itemId) throws BillingServiceProviderException {
        //register activity
        try {
            // Instantiation and registration failures all map to the same billing-unavailable
            // error, so callers cannot tell them apart.
            sdkContext.getUiService().registerPlugin((SdkPlugin) activityClass.newInstance());
        } catch (CodedException e) {
            throw new BillingServiceProviderException(BillingError.billingUnavailable());
        } catch (InstantiationException e) {
            throw new BillingServiceProviderException(BillingError.billingUnavailable());
        } catch (IllegalAccessException e) {
            throw new BillingServiceProviderException(BillingError.billingUnavailable());
        }

        //get URL for the purchase
        TranscodableHashMap config = (TranscodableHashMap) sdkContext.getSunshineStore().get(configKey);
        // The config has to be present and non-empty and must carry a non-blank primary URL. The
        // fallback URL is checked only later, if the primary URL has no handler.
        if (config == null || config.isEmpty() || StringUtil.isBlank((String) config.get(urlKey))) {
            throw new BillingServiceProviderException(BillingError.billingUnavailable());

        }

        //build intent
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets the intent be started from a context that is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse((String) config.get(urlKey)));
        addPurchaseExtras(itemId, intent);
        // Handlers are checked after the extras are added. The fallback replaces only the data
        // URI, so the extras stay on the intent.
        if (hasNoHandler(intent)) {
            if (StringUtil.isBlank((String) config.get(fallbackUrlKey))) {
                throw new BillingServiceProviderException(BillingError.billingUnavailable());
            } else {
                intent.setData(Uri.parse((String) config.get(fallbackUrlKey)));
            }
        }

        // Reached only when the intent is fully built, so any exception above skips SDK
        // initialisation.
        startSdkInit();

        return intent;
    }

    private void startSdkInit() {
        Thread t = new ProviderInitThread(this);
        t.start();
    }

    /**
     * Adds the billing type and app id  to the broadcast extras.
     *
     * @param itemId the id string passed in as developer payload of the purchase request
     * @param intent the current broadcast intent
     */
    private void addPurchaseExtras(final String itemId, final Intent intent) {
        // Only payloads that start with "1-" get extras. For "1-a-gold-42", splitting on '-' gives
        // ["1","a","gold","42"], so billingType is "gold" and appId is "42".
        if (itemId.startsWith("1-")) {
            String[] parts = itemId.split("-");
            String billingType = parts[2];
            String appId = parts[3];
            intent.putExtra("billingType", billingType);
            intent.putExtra("appId", appId);
        }
    }

    private boolean hasNoHandler(final Intent intent) {
        // Only activities matching MATCH_DEFAULT_ONLY count, which are the ones a plain start of
        // this implicit intent could resolve to.
        return sdkContext.getContext().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }

}
