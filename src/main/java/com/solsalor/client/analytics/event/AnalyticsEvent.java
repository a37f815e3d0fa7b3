package com.solsalor.client.analytics.event;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An analytics event: a name and its fields, in the order they were set.
 */
public abstract class AnalyticsEvent {

    private final String name;

    private final Map fields = new LinkedHashMap();

    protected AnalyticsEvent(String name) {
        this.name = name;
    }

    @SuppressWarnings("unchecked")
    protected final void put(String key, Object value) {
        fields.put(key, value);
    }

    public String getName() {
        return name;
    }

    public Map getFields() {
        return fields;
    }

    @Override
    public String toString() {
        return name + fields;
    }
}
