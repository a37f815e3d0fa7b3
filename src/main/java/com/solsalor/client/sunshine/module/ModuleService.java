/*
 * Looks up module flows, screen view factories, init-params providers and wrappers by module id,
 * and lists module ids and the startup order.
 */
package com.solsalor.client.sunshine.module;

import com.solsalor.client.sunshine.flow.StateDescriptor;
import com.solsalor.client.sunshine.inject.ServiceBinder;
import com.solsalor.client.sunshine.ui.ViewFactory;
import com.solsalor.client.sunshine.view.ScreenReference;

import java.util.Queue;
import java.util.Set;

public interface ModuleService
{
    StateDescriptor getFlow(String moduleId);

    /**
     * Resolves a screen from both the module id and the screen id carried by the reference.
     */
    ViewFactory getScreen(ScreenReference ref);

    Set getModuleIds();

    InitParamsProvider getInitParamsProvider(String moduleId);

    Queue getStartupQueue();

    ServiceBinder getWrapper(String moduleId);
}
