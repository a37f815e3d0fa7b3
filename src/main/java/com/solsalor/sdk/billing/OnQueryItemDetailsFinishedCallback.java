package com.solsalor.sdk.billing;

import java.util.Map;

/**
 * Answer of getItemDetails: item id to {@link Item}.
 */
public interface OnQueryItemDetailsFinishedCallback extends FlexionBillingCallback {

	void onSuccess(ItemType itemType, Map items);

}
