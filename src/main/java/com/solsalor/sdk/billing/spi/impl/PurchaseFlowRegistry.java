package com.solsalor.sdk.billing.spi.impl;

/**
 * The handler of the purchase flow about to start; {@link PurchaseFlowActivity} takes it up.
 */
public final class PurchaseFlowRegistry {

	public static volatile PurchaseFlowLifecycle handler;

	private PurchaseFlowRegistry() {
	}

}
