/*
 * Bundles a module's id, flow, context and service-binder wrapper into one value; each getter
 * returns a final field that the constructor sets once.
 */
package com.solsalor.client.sunshine.module;

import com.solsalor.client.sunshine.flow.StateDescriptor;
import com.solsalor.client.sunshine.inject.ServiceBinder;

public class DefaultModuleDescriptor implements ModuleDescriptor
{

    private final String id;

    private final StateDescriptor flow;

    private final ModuleContext context;

    private final ServiceBinder wrapper;

    /**
     * No argument is checked, so any null given here comes back unchanged from the matching
     * getter.
     */
    public DefaultModuleDescriptor(String id, StateDescriptor flow, ModuleContext context, ServiceBinder wrapper)
    {
        this.id = id;
        this.flow = flow;
        this.context = context;
        this.wrapper = wrapper;
    }

    @Override
    public String getId()
    {
        return id;
    }

    @Override
    public StateDescriptor getFlow()
    {
        return flow;
    }

    @Override
    public ModuleContext getContext()
    {
        return context;
    }

    @Override
    public ServiceBinder getWrapper()
    {
        return wrapper;
    }
}
