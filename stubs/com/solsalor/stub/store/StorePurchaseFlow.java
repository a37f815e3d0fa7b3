/*
 * Stand-in for the store plugin's purchase-flow delegate (the store app is a host program): opens
 * the store's purchase screen for the item, and reads the purchase bundle the screen returns.
 */
package com.solsalor.stub.store;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IInterface;
import android.os.Parcelable;
import android.util.Log;

import com.solsalor.spi.billing.shared.domain.ItemType;
import com.solsalor.spi.billing.store.client.StoreServicePurchaseFlowDelegate;

import java.util.Map;

public class StorePurchaseFlow implements StoreServicePurchaseFlowDelegate {

    @Override
    public void init(IInterface serviceInterface, Context context) {
        Log.d("Store", "Purchase flow over " + serviceInterface);
    }

    @Override
    public Parcelable preparePurchaseFlowParams(String itemId, ItemType itemType, String developerPayload, Map extras) {
        Bundle params = new Bundle();
        params.putString("itemId", itemId);
        params.putString("itemType", itemType.name());
        params.putString("developerPayload", developerPayload);
        return params;
    }

    @Override
    public void launchPurchaseFlow(Activity activity, int requestCode, Parcelable params) {
        Intent purchase = new Intent().setClassName(StoreBillingService.PACKAGE, StorePurchaseActivity.class.getName());
        activity.startActivityForResult(purchase.putExtras((Bundle) params), requestCode);
    }

    @Override
    public Bundle processPurchaseResult(Intent data) {
        return data.getExtras();
    }
}
