package com.solsalor.spi.billing.common.client;

import com.solsalor.spi.billing.shared.domain.ItemType;

/**
 * Answer of an asynchronous billing-supported query.
 */
public interface IsBillingSupportedCallback extends FlexionBillingCallback {

	void onSuccess(ItemType itemType);

}
