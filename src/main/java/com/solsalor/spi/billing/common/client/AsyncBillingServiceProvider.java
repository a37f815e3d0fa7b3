/*
 * Declares a billing provider whose three queries return void and answer through callbacks
 * extending FlexionBillingCallback, with results on onSuccess and a BillingError on onError.
 * consumePurchase and initiatePurchaseFlow instead report failure by throwing
 * BillingServiceProviderException, and initiatePurchaseFlow also returns an Intent.
 */
package com.solsalor.spi.billing.common.client;

import android.content.Intent;

import com.solsalor.spi.billing.shared.domain.ItemType;
import com.solsalor.spi.common.client.Service;

import java.util.List;
import java.util.Map;

/**
 * A billing provider that answers its queries through callbacks.
 */
public interface AsyncBillingServiceProvider extends Service {

	void configure(Map config);

	void dispose();

	boolean connect();

	boolean isInstalled();

	String getProvider();

	void consumePurchase(String token) throws BillingServiceProviderException;

	void isBillingSupported(ItemType itemType, IsBillingSupportedCallback callback);

	void getItemDetails(ItemType itemType, List itemIds, GetItemDetailsCallback callback);

	void getPurchases(ItemType itemType, List itemIds, GetPurchasesCallback callback);

	Intent initiatePurchaseFlow(String itemId, ItemType itemType, String developerPayload, Map extras, PurchaseFlowCallback callback) throws BillingServiceProviderException;

}
