package com.solsalor.client.sunshine;

import java.util.HashMap;
import java.util.Map;

/**
 * The flows' shared key/value store (the sunshine store): activity names, menu flags, server
 * properties.
 */
public class FlowHost {

    private final Map values = new HashMap();

    public synchronized Object get(String key) {
        return values.get(key);
    }

    public synchronized Object get(String key, Object defaultValue) {
        return values.containsKey(key) ? values.get(key) : defaultValue;
    }

    public synchronized void put(String key, Object value) {
        values.put(key, value);
    }
}
