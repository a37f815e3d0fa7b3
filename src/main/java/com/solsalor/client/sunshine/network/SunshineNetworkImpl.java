package com.solsalor.client.sunshine.network;

import com.solsalor.client.context.DefaultClientContext;
import com.solsalor.shared.context.SharedContext;

/**
 * Keeps the flows' preferences in the player's preferences on the device, so a choice such as
 * the language outlives the session.
 */
public class SunshineNetworkImpl implements SunshineNetwork {

    public SunshineNetworkImpl(final SharedContext settings) {
    }

    @Override
    public <T> T getPreference(final String section, final Class<T> type, final String key) {
        return type.cast(DefaultClientContext.getInstance().getPreferences().get(section, key));
    }

    @Override
    public void setPreference(final String section, final String key, final Object value) {
        DefaultClientContext.getInstance().getPreferences().set(section, key, String.valueOf(value));
    }
}
