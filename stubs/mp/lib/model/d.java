/*
 * Stand-in for Fortumo's mp.* SDK (no Maven coordinate): forgets a failed payment's saved state.
 */
package mp.lib.model;

import android.content.Context;

public final class d {

    private final Context context;
    private final String serviceId;
    private final String paymentId;

    public d(Context context, String serviceId, String paymentId) {
        this.context = context;
        this.serviceId = serviceId;
        this.paymentId = paymentId;
    }

    public void b() {
        context.getSharedPreferences("mp_" + serviceId, Context.MODE_PRIVATE).edit().remove(paymentId).apply();
    }
}
