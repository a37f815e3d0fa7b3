/*
 * Thread that logs and then delivers an item-details success, with its item type and map, to an
 * OnceItemDetailsCallback's delegate.
 */
package com.solsalor.sdk.billing;

import java.util.Map;

class ItemDetailsSuccessNotifier extends Thread {

    final OnceItemDetailsCallback owner;
    final ItemType itemType;
    final Map itemDetails;

    ItemDetailsSuccessNotifier(OnceItemDetailsCallback owner, ItemType itemType, Map itemDetails) {
        this.owner = owner;
        this.itemType = itemType;
        this.itemDetails = itemDetails;
    }

    @Override
    public void run() {
        // The whole map's toString goes into the debug log.
        owner.logCall("onSuccess(" + itemType + ", " + itemDetails + ")");
        ((OnQueryItemDetailsFinishedCallback) owner.delegate).onSuccess(itemType, itemDetails);
    }

}
