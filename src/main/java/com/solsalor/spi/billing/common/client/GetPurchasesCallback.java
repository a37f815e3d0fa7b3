package com.solsalor.spi.billing.common.client;

import com.solsalor.spi.billing.shared.domain.ItemType;

import java.util.Map;

/**
 * Answer of an asynchronous purchases query: item id to {@code Purchase}.
 */
public interface GetPurchasesCallback extends FlexionBillingCallback {

	void onSuccess(ItemType itemType, Map purchases);

}
