/*
 * Stand-in for Fortumo's mp.* SDK (no Maven coordinate): reports a failed payment (logged).
 */
package mp.lib.model;

import android.content.Context;

import mp.lib.ac;

public final class c {

    private final String serviceId;
    private final String paymentId;

    public c(Context context, String serviceId, String paymentId) {
        this.serviceId = serviceId;
        this.paymentId = paymentId;
    }

    public void a() {
        ac.b("payment " + paymentId + " of service " + serviceId + " failed");
    }
}
