/*
 * Stand-in for the store plugin's connector (the store app is a host program): binds the store's
 * billing service by its action and the package it is asked for.
 */
package com.solsalor.stub.store;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import com.solsalor.spi.billing.store.client.StoreServiceConnector;

public class StoreConnector implements StoreServiceConnector {

    @Override
    public boolean connect(Context context, String packageName, ServiceConnection connection) {
        Intent bind = new Intent(StoreBillingService.BIND_ACTION).setPackage(packageName);
        return context.bindService(bind, connection, Context.BIND_AUTO_CREATE);
    }
}
