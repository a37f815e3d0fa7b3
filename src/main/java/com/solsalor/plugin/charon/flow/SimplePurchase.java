/*
 * Builds an in-app purchase from values supplied by the free-trial flow. It satisfies the billing
 * Purchase interface so the trial can pass through the same steps as a store purchase. Type, state
 * and token are fixed, and the order id is derived from the app id, transaction id and purchase
 * time.
 */
package com.solsalor.plugin.charon.flow;

import com.solsalor.sdk.billing.ItemType;
import com.solsalor.sdk.billing.Purchase;
import com.solsalor.sdk.billing.PurchaseState;

import java.util.Date;

class SimplePurchase implements Purchase {
    final FreeTrialPurchaseFlow owner;
    final Date purchaseTime;
    final String appId;
    final String transactionId;
    final String itemId;
    final String developerPayload;

    SimplePurchase(FreeTrialPurchaseFlow owner, Date purchaseTime, String appId, String transactionId, String itemId, String developerPayload) {
        this.owner = owner;
        this.purchaseTime = purchaseTime;
        this.appId = appId;
        this.transactionId = transactionId;
        this.itemId = itemId;
        this.developerPayload = developerPayload;
    }

    public String getDeveloperPayload() {
        return this.developerPayload;
    }

    public String getItemId() {
        return this.itemId;
    }

    public ItemType getItemType() {
        return ItemType.IN_APP;
    }

    public String getOrderId() {
        // The parts are joined with dashes and the time in epoch milliseconds. For example, app
        // "a", transaction "t1" and time 1000 give "a-t1-1000".
        return this.appId + "-" + this.transactionId + "-" + Long.valueOf(this.purchaseTime.getTime());
    }

    public Date getPurchaseTime() {
        // Returns the stored Date instance itself, so a caller that changes it also changes later
        // order ids.
        return this.purchaseTime;
    }

    public PurchaseState getState() {
        return PurchaseState.PURCHASED;
    }

    public String getToken() {
        // Every instance returns the same fixed token, whatever its item or transaction.
        return "frTr1A1FlxT0k3n";
    }
}
