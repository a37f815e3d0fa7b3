package com.solsalor.client.sunshine.network;

/**
 * The player's preferences that the flows read and set, by section and key.
 */
public interface SunshineNetwork {

    /**
     * @return the preference, or null when it is not set
     */
    <T> T getPreference(String section, Class<T> type, String key);

    void setPreference(String section, String key, Object value);
}
