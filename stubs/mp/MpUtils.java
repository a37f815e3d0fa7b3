/*
 * Stand-in for Fortumo's mp.* SDK (no Maven coordinate): payment broadcasts are switched on only in
 * memory; no broadcast is ever sent and no SMS either.
 */
package mp;

import android.content.Context;

public final class MpUtils {

    private static String broadcastPermission;

    private MpUtils() {
    }

    public static boolean isPaymentBroadcastEnabled(Context context) {
        return broadcastPermission != null;
    }

    public static void enablePaymentBroadcast(Context context, String permission) {
        broadcastPermission = permission;
    }
}
