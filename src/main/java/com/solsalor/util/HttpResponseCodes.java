/*
 * Holds boxed Integer constants for two HTTP status codes; the class cannot be instantiated.
 */
package com.solsalor.util;

public final class HttpResponseCodes {
    public static final Integer C200 = 200;
    public static final Integer C401 = 401;

    private HttpResponseCodes() {
        throw new IllegalAccessError();
    }
}
