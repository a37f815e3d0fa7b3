/*
 * Stand-in for Fortumo's mp.* SDK (no Maven coordinate): the SDK's log.
 */
package mp.lib;

import android.util.Log;

public final class ac {

    private static final String TAG = "mp";

    private ac() {
    }

    public static void a(Throwable t) {
        Log.e(TAG, t.getMessage(), t);
    }

    public static void a(String message) {
        Log.i(TAG, message);
    }

    public static void b(String message) {
        Log.w(TAG, message);
    }
}
