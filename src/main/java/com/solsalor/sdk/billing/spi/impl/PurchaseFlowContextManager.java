package com.solsalor.sdk.billing.spi.impl;

import com.solsalor.spi.billing.common.client.PurchaseFlowCallback;

/**
 * Holds the context of the purchase flow in progress. Starting a flow ends the one before it.
 */
public class PurchaseFlowContextManager {

	private ReportingPurchaseFlowCallback current;

	public synchronized PurchaseFlowContext startFlow(PurchaseFlowCallback callback) {
		if (current != null && current.isActive()) {
			current.finishFlow();
		}
		current = new ReportingPurchaseFlowCallback(callback);
		return current;
	}

	/**
	 * @throws IllegalStateException when no purchase flow was started
	 */
	public synchronized PurchaseFlowContext getContext() {
		if (current == null) {
			throw new IllegalStateException("No purchase flow has been started");
		}
		return current;
	}

}
