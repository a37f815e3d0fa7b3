package com.solsalor.sdk.billing.spi.impl.service;

import android.os.Bundle;

import com.solsalor.spi.billing.common.client.BillingServiceProviderException;
import com.solsalor.spi.billing.shared.domain.Purchase;

import org.json.JSONException;

/**
 * Checks a purchase the store returned and turns it into a {@link Purchase}.
 */
public interface PurchaseValidator {

	Purchase toPurchase(Bundle storePurchase) throws BillingServiceProviderException, JSONException;

}
