/*
 * Thread that logs and then delivers a get-purchases success, with item type and purchases map, to
 * an OnceGetPurchasesCallback's delegate, off the caller's thread.
 */
package com.solsalor.sdk.billing;

import java.util.Map;

class PurchasesSuccessNotifier extends Thread {

    final OnceGetPurchasesCallback owner;
    final ItemType itemType;
    final Map purchases;

    PurchasesSuccessNotifier(OnceGetPurchasesCallback owner, ItemType itemType, Map purchases) {
        this.owner = owner;
        this.itemType = itemType;
        this.purchases = purchases;
    }

    @Override
    public void run() {
        owner.logCall("onSuccess(" + itemType + ", " + purchases + ")");
        ((OnQueryGetPurchasesFinishedCallback) owner.delegate).onSuccess(itemType, purchases);
    }

}
