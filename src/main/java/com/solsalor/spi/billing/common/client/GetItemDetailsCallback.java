package com.solsalor.spi.billing.common.client;

import com.solsalor.spi.billing.shared.domain.ItemType;

import java.util.Map;

/**
 * Answer of an asynchronous item details query: item id to {@code Item}.
 */
public interface GetItemDetailsCallback extends FlexionBillingCallback {

	void onSuccess(ItemType itemType, Map items);

}
