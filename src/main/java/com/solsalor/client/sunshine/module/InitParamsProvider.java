/*
 * Supplies a map of startup parameters for a module from the client context.
 */
package com.solsalor.client.sunshine.module;

import com.solsalor.client.context.ClientContext;

import java.util.Map;

public interface InitParamsProvider
{
    Map getInitParams(ClientContext clientContext);
}
