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

    private final ActivityContext sdkInfo;

    private final FlowHost config;

    private final SunshineSession loaderRegistry;

    public StateControllerFactory(final ServiceLocator handlerRegistry, final ActivityContext sdkInfo,
            final FlowHost config, final SunshineSession loaderRegistry) {
        this.handlerRegistry = handlerRegistry;

        this.sdkInfo = sdkInfo;
        this.config = config;

        this.loaderRegistry = loaderRegistry;
    }

    public StateController createStateController(final ModuleDescriptor module, final FlowState flowListener) {
        final ServiceBinder binder = module.getWrapper();
        if (binder != null)
            binder.bind(handlerRegistry, sdkInfo);

        final StateController controller = new StateController(module, sdkInfo, config, loaderRegistry, flowListener,
                new ServiceInjector(handlerRegistry, binder));

        return controller;
    }

}
