/*
 * Base for billing requests: run calls the subclass's execute, and any
 * BillingServiceProviderException it throws becomes an analytics BillingErrorEvent followed by
 * callback.onError. Other exceptions escape run; onException, when called with one, logs it and
 * reports a generic REQUEST_FAILED error through the same path.
 */
package com.solsalor.sdk.billing;

import com.solsalor.client.analytics.FlexionAnalytics;
import com.solsalor.client.analytics.event.BillingErrorEvent;
import com.solsalor.sdk.billing.adapter.FlexionError;
import com.solsalor.spi.billing.common.client.BillingError.ResponseType;
import com.solsalor.spi.billing.common.client.BillingServiceProvider;
import com.solsalor.spi.billing.common.client.BillingServiceProviderException;

public abstract class BaseBillingTask implements RunnableWithErrorHandler {

	protected final FlexionBillingCallback callback;
	protected final BillingServiceProvider provider;
	protected final FlexionAnalytics analytics;

	protected BaseBillingTask(BillingServiceProvider provider, FlexionBillingCallback callback, FlexionAnalytics analytics) {
		// Subclasses talk to this wrapped object, not to the caller's callback directly.
		this.callback = CallbackWrappers.wrap(callback);
		this.provider = provider;
		this.analytics = analytics;
	}
	
	private void notifyError(com.solsalor.spi.billing.common.client.BillingError error) {
		// The event is logged before the callback runs, so it is recorded even if onError throws.
		analytics.log(new BillingErrorEvent(error.getResponseType().name(), error.getDescription()));
		callback.onError(new FlexionError(error));
	}

	protected abstract void execute() throws BillingServiceProviderException;

	@Override
	public void onException(Exception e) {
		// The exception's class and message go only to analytics; the callback sees just the fixed
		// description below.
		analytics.logError(ResponseType.REQUEST_FAILED.toString(), e.getMessage(), e.getClass().getName());
		notifyError(new com.solsalor.spi.billing.common.client.BillingError(ResponseType.REQUEST_FAILED, "Request failed!"));
	}
	
	@Override
	public void run() {
		try {
			execute();
		} catch (BillingServiceProviderException e) {
			notifyError(e.getBillingError());
		}
	}
	
}
