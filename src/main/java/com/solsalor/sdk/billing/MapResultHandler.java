/*
 * Callback type that receives one Map as its result.
 */
package com.solsalor.sdk.billing;

import java.util.Map;

public interface MapResultHandler
{
    void handle(Map map);
}
