/*
 * Describes one module by id, flow, context and wrapper, and names the shared client module id.
 */
package com.solsalor.client.sunshine.module;

import com.solsalor.client.sunshine.flow.StateDescriptor;
import com.solsalor.client.sunshine.inject.ServiceBinder;

public interface ModuleDescriptor
{

    /**
     * DefaultClientModuleService registers ClientSharedFlow and two shared view factories under
     * this id.
     */
    String CLIENT_SHARED_MODULE_ID = "client-shared";

    String getId();

    StateDescriptor getFlow();

    ModuleContext getContext();

    ServiceBinder getWrapper();
}
