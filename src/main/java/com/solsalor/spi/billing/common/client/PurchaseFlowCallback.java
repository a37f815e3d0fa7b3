package com.solsalor.spi.billing.common.client;

import com.solsalor.spi.billing.shared.domain.Purchase;

/**
 * Outcome of a provider purchase flow.
 */
public interface PurchaseFlowCallback extends FlexionBillingCallback {

	void onSuccess(Purchase purchase);

	void onPending(Purchase purchase);

	void onUserCanceled();

}
