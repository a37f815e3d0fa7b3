/*
 * Builds a StateController per module, sharing one service registry, activity context, flow host
 * and session across all of them. Before building, it binds the module's service binder, when
 * present, to the registry and activity context, then gives the controller an injector over that
 * registry and binder.
 */
package com.solsalor.client.sunshine;

import com.solsalor.client.context.ActivityContext;
import com.solsalor.client.sunshine.inject.ServiceBinder;
import com.solsalor.client.sunshine.inject.ServiceInjector;
import com.solsalor.client.sunshine.inject.ServiceLocator;
import com.solsalor.client.sunshine.session.SunshineSession;
import com.solsalor.client.sunshine.flow.FlowState;
import com.solsalor.client.sunshine.module.ModuleDescriptor;

public class StateControllerFactory {

    private final ServiceLocator handlerRegistry;

    private final ActivityContext activityContext;

    private final FlowHost config;

    private final SunshineSession session;

    public StateControllerFactory(final ServiceLocator handlerRegistry, final ActivityContext activityContext,
            final FlowHost config, final SunshineSession session) {
        this.handlerRegistry = handlerRegistry;

        this.activityContext = activityContext;
        this.config = config;

        this.session = session;
    }

    public StateController createStateController(final ModuleDescriptor module, final FlowState flowListener) {
        final ServiceBinder binder = module.getWrapper();
        if (binder != null)
            binder.bind(handlerRegistry, activityContext);

        // The injector receives the binder even when it is null.
        return new StateController(module, activityContext, config, session, flowListener,
                new ServiceInjector(handlerRegistry, binder));
    }

}
