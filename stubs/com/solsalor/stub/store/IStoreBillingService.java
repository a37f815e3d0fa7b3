/*
 * Stand-in for an installed store app (a host program): the interface of the store's bound billing
 * service, shaped as an AIDL compiler gives it, with the Stub whose asInterface the store-service
 * provider looks up by name. The store's service runs in this process, so asInterface hands back
 * the local object.
 */
package com.solsalor.stub.store;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

public interface IStoreBillingService extends IInterface {

    boolean isBillingSupported(String itemType) throws RemoteException;

    /** @return the store's items of the type among the ids, a bundle each, keyed by item id */
    Bundle getItemDetails(String itemType, List itemIds) throws RemoteException;

    /** @return the purchases of the type not consumed yet, a bundle each, keyed by item id */
    Bundle getPurchases(String itemType) throws RemoteException;

    void consumePurchase(String token) throws RemoteException;

    abstract class Stub extends Binder implements IStoreBillingService {

        private static final String DESCRIPTOR = IStoreBillingService.class.getName();

        protected Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** @return the service behind the binder, or null when the binder is not the store's */
        public static IStoreBillingService asInterface(IBinder binder) {
            return binder == null ? null : (IStoreBillingService) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
