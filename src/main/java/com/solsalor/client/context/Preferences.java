/*
 * Stores single strings in private SharedPreferences, where each section is its own preferences
 * file. get returns null for a key that was never set. set uses commit, which writes before it
 * returns.
 */
package com.solsalor.client.context;

import android.content.Context;

/**
 * The player's preferences, kept on the device by section and key.
 */
public class Preferences {

    private final Context context;

    public Preferences(final Context context) {
        this.context = context;
    }

    public String get(final String section, final String key) {
        return context.getSharedPreferences(section, Context.MODE_PRIVATE).getString(key, null);
    }

    public void set(final String section, final String key, final String value) {
        context.getSharedPreferences(section, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }
}
