/*
 * Stand-in for Fortumo's mp.* SDK (no Maven coordinate): country lookup and analytics events (logged).
 */
package mp;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.util.Locale;
import java.util.Map;

public final class a {

    private a() {
    }

    /** @return the SIM country code, or the locale's country when there is none */
    public static String c(Context context) {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String country = telephony == null ? null : telephony.getSimCountryIso();
        return country == null || country.length() == 0 ? Locale.getDefault().getCountry() : country.toUpperCase(Locale.US);
    }

    /** Logs an analytics event. */
    public static void a(String event, Map data) {
        Log.d("mp", event + " " + data);
    }
}
