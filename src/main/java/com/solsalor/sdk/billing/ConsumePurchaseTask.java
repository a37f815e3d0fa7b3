/*
 * Consumes one purchase through the provider, logs STARTED and SUCCESS analytics events around the
 * call, then signals onSuccess.
 */
package com.solsalor.sdk.billing;

import com.solsalor.client.analytics.FlexionAnalytics;
import com.solsalor.client.analytics.event.ConsumePurchaseEvent;
import com.solsalor.client.analytics.event.EventStatus;
import com.solsalor.spi.billing.common.client.BillingServiceProvider;
import com.solsalor.spi.billing.common.client.BillingServiceProviderException;

class ConsumePurchaseTask extends BaseBillingTask {

	/**
	 * BillingServiceSyncImpl.consumePurchase passes its purchase token here.
	 */
	final String productId;

	ConsumePurchaseTask(BillingServiceProvider provider, String productId, OnConsumeFinishedCallback callback, FlexionAnalytics analytics) {
		super(provider, callback, analytics);
		this.productId = productId;
	}

	@Override
	protected void execute() throws BillingServiceProviderException {
		analytics.log(new ConsumePurchaseEvent(productId, EventStatus.STARTED));

		// If this throws, the SUCCESS event and onSuccess are skipped, and BaseBillingTask.run
		// reports the error instead.
		provider.consumePurchase(productId);

		analytics.log(new ConsumePurchaseEvent(productId, EventStatus.SUCCESS));

		((OnConsumeFinishedCallback) callback).onSuccess();
	}

}
