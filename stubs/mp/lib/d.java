/*
 * Stand-in for Fortumo's mp.* SDK (no Maven coordinate): the SMS sender. It never sends an SMS:
 * it reports every message as not sent (generic failure) through the given PendingIntent.
 */
package mp.lib;

import android.app.PendingIntent;
import android.telephony.SmsManager;

public final class d {

    private d() {
    }

    public static void a(String to, String body, PendingIntent sent) {
        ac.b("SMS to " + to + " not sent: payments are not taken");
        try {
            sent.send(SmsManager.RESULT_ERROR_GENERIC_FAILURE);
        } catch (PendingIntent.CanceledException e) {
            ac.a(e);
        }
    }
}
