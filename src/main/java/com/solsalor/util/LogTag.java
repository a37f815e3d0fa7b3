/*
 * Log tag prefixes; getTag appends the simple name of a class or of an object's class, so SDK with
 * a class Foo gives the SDK prefix followed by "Foo".
 */
package com.solsalor.util;

public enum LogTag {
    SDK("FlexionSDK-"),
    MEDIATOR("FlexionMED-"),
    ANALYTICS("FlexionAN-"),
    ADS("FlexionADS-"),
    COMMON("FlexionCOM-"),
    SPI("FlexionSPI-"),
    FLOW("FlexionFLOW-"),
    CHARON("FlexionCH-");
    private final String tag;

    private LogTag(String tag) {
        this.tag = tag;
    }

    public String getTag(Class<?> clazz) {
        return tag + clazz.getSimpleName();
    }

    public String getTag(Object obj) {
        return tag + obj.getClass().getSimpleName();
    }

    @Override
    public String toString() {
        // Returns only the prefix, with no class name.
        return tag;
    }
}
