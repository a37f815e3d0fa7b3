/*
 * An Android service that receives Fortumo payment status intents and passes each one to a new
 * FortumoPurchaseProcessor. onBind returns null, so the service cannot be bound and works only
 * through started intents.
 */
package com.solsalor.sdk.billing.fortumo;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.solsalor.client.context.DefaultClientContext;
import com.solsalor.sdk.billing.BillingContext;
import com.solsalor.spi.billing.shared.domain.ItemType;

public class FortumoPaymentStatusService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(android.content.Intent intent, int flags, int startId) {
        // Without a created client context and a live BillingContext the intent is not processed.
        // START_NOT_STICKY means the system does not redeliver it.
        if (DefaultClientContext.isCreated() && BillingContext.isAlive()) {
            try {
                FortumoPurchaseProcessor purchaseHelper = new FortumoPurchaseProcessor(
                        DefaultClientContext.getInstance(), BillingContext.getInstance());
                // Every status update is handled as an ItemType.IN_APP item, whatever the intent
                // carries.
                purchaseHelper.processBroadcastReceiver(intent, ItemType.IN_APP);
            } catch (RuntimeException e) {
                // A runtime failure is only logged. The service still returns
                // START_REDELIVER_INTENT below.
                Log.w(getClass().getSimpleName(), "Status update failed: " + e);
            }
            // If the process is killed after this returns, the system restarts the service and
            // redelivers this intent.
            return START_REDELIVER_INTENT;
        } else {
            return START_NOT_STICKY;
        }
    }
}
