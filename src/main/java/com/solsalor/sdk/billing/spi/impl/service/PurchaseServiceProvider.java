package com.solsalor.sdk.billing.spi.impl.service;

import com.solsalor.client.context.SdkAware;
import com.solsalor.sdk.billing.BillingContextConsumer;
import com.solsalor.spi.billing.common.client.BillingServiceProvider;

/**
 * A provider that works over the store's bound service interface.
 */
public interface PurchaseServiceProvider extends BillingServiceProvider, SdkAware, BillingContextConsumer {

	void setService(Object serviceInterface);

}
