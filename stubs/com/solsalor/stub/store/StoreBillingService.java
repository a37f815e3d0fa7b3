/*
 * Stand-in for an installed store app's billing service (a host program). The store sells nothing
 * here: it knows no items and no purchases, billing is supported for every item type, and a
 * consume has nothing to remove. It never pays.
 */
package com.solsalor.stub.store;

import android.os.Bundle;
import android.util.Log;

import java.util.List;

public class StoreBillingService extends IStoreBillingService.Stub {

    /** The store app's package. */
    public static final String PACKAGE = "com.solsalor.stub.store";

    /** The action the store's billing service is bound by. */
    public static final String BIND_ACTION = "com.solsalor.stub.store.action.BILLING";

    @Override
    public boolean isBillingSupported(String itemType) {
        return true;
    }

    @Override
    public Bundle getItemDetails(String itemType, List itemIds) {
        return new Bundle();
    }

    @Override
    public Bundle getPurchases(String itemType) {
        return new Bundle();
    }

    @Override
    public void consumePurchase(String token) {
        Log.d("Store", "No purchase with token '" + token + "' to consume");
    }
}
