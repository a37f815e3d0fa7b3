/*
 * Bridges the asynchronous item-details callback to a BlockingCallback used by
 * BillingServiceSyncImpl. On success, the details map becomes the blocking result and the item
 * type is dropped.
 */
package com.solsalor.sdk.billing;

import java.util.Map;

class ItemDetailsCallbackAdapter extends BlockingCallback implements
        OnQueryItemDetailsFinishedCallback {

    final BillingServiceSyncImpl owner;

    ItemDetailsCallbackAdapter(BillingServiceSyncImpl owner) {
        super(owner);
        this.owner = owner;
    }

    @Override
    public void onSuccess(ItemType itemType, Map itemDetails) {
        super.setResult(itemDetails);
    }

}
