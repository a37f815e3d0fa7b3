package com.solsalor.shared;

/**
 * Enumeration identifying the platform.
 */
public enum Platform {

	ANDROID, FLEXION_SDK, CHARON;

    /**
     * Finds the platform by name.
     * @param name the platform name
     * @return the platform with the given name.
     * @throws IllegalArgumentException if no platform has the given name
     */
    public static Platform fromName(String name) {
        // The name must match a constant exactly, case included; a null name throws
        // NullPointerException, not IllegalArgumentException.
        return Enum.valueOf(Platform.class, name);
    }

    /**
     * Static method that returns a copy of the values() array on every call.
     */
    public static Platform[] valuesCopy() {
        return Platform.values().clone();
    }
}
