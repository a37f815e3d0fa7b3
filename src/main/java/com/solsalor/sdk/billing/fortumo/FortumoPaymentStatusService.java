package com.solsalor.sdk.billing.fortumo;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.solsalor.client.core.SdkClient;
import com.solsalor.sdk.billing.BillingContext;
import com.solsalor.spi.billing.common.client.BillingServiceProviderException;
import com.solsalor.spi.billing.shared.domain.ItemType;

public class FortumoPaymentStatusService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; only start commands are handled.
        return null;
    }

    @Override
    public int onStartCommand(android.content.Intent intent, int flags, int startId) {
        // Without a created SdkClient and a live BillingContext the intent is not processed.
        // START_NOT_STICKY means the system does not redeliver it.
        if (SdkClient.isCreated() && BillingContext.isAlive()) {
            try {
                FortumoPurchaseProcessor purchaseHelper = new FortumoPurchaseProcessor(
                        SdkClient.getInstance(), BillingContext.getInstance());
                purchaseHelper.processBroadcastReceiver(intent, ItemType.IN_APP);
            } catch (BillingServiceProviderException e) {
                // A failed update is only logged, and START_REDELIVER_INTENT is still returned.
                Log.w(getClass().getSimpleName(), "Status update failed: " + e.getBillingError());
            }
            return START_REDELIVER_INTENT;
        } else {
            return START_NOT_STICKY;
        }
    }
}
