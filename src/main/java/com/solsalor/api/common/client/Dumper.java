/*
 * Writes to the debug log what a provider returned in an intent: a null intent gives one line,
 * otherwise one line for the action and then one line per extra, each prefixed with the provider's
 * name.
 */
package com.solsalor.api.common.client;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.solsalor.util.LogTag;

import java.util.Iterator;

/**
 * Logs what a provider handed back, for debugging.
 */
public final class Dumper {

    private static final String TAG = LogTag.SDK.getTag(Dumper.class);

    /**
     * Only static methods are offered, so instances are never needed.
     */
    private Dumper() {
    }

    /**
     * Logs the intent's action and each of its extras.
     */
    public static void dumpIntent(String provider, Intent intent) {
        if (intent == null) {
            Log.d(TAG, provider + ": no intent");
            return;
        }
        Log.d(TAG, provider + ": intent " + intent.getAction());
        Bundle extras = intent.getExtras();
        if (extras != null) {
            // Each value is printed through its toString, in the bundle's own key order; a bundle
            // with no extras logs just the action line.
            Iterator keys = extras.keySet().iterator();
            while (keys.hasNext()) {
                String key = (String) keys.next();
                Log.d(TAG, provider + ":   " + key + " = " + extras.get(key));
            }
        }
    }
}
