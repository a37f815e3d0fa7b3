package com.solsalor.sdk.billing;

import java.util.Map;

/**
 * Receives a single Map result.
 */
public abstract interface MapResultHandler
{
    public abstract void handle(Map map);
}
