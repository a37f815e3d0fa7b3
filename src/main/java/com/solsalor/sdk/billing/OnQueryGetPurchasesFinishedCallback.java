package com.solsalor.sdk.billing;

import java.util.Map;

/**
 * Answer of getPurchases: item id to {@link Purchase}.
 */
public interface OnQueryGetPurchasesFinishedCallback extends FlexionBillingCallback {

	void onSuccess(ItemType itemType, Map purchases);

}
