/*
 * Maps the two duration values, 1 and Long.MAX_VALUE, to constants and back through a map that is
 * filled once when the enum class loads.
 */
package com.solsalor.plugin.charon.licence;

import java.util.HashMap;
import java.util.Map;

public enum LicenceDuration{
    ONCE(1L),
    ALWAYS(Long.MAX_VALUE);

    private static final Map lookup = new HashMap();

    static{
        for(LicenceDuration invoked : LicenceDuration.getAll()){
            lookup.put(invoked.value, invoked);
        }
    }

    private final long value;

    LicenceDuration(long value){
        this.value = value;
    }

    /**
     * The long is boxed to a Long to match the map keys. fromValue(1L) gives ONCE, and any value
     * without a constant gives null.
     */
    public static LicenceDuration fromValue(long value){
        return (LicenceDuration)lookup.get(value);
    }

    /**
     * Enum.valueOf throws IllegalArgumentException for an unknown name.
     */
    public static LicenceDuration fromName(String name){
        return Enum.valueOf(LicenceDuration.class, name);
    }

    public static LicenceDuration[] getAll(){
        return values().clone();
    }

    public long getValue(){
        return this.value;
    }
}
