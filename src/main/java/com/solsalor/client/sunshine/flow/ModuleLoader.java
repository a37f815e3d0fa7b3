/*
 * Handles a load-modules message by building a DefaultModuleDescriptor for each module id the
 * client module service reports, combining that module's flow, wrapper, fallback skin and
 * configuration from the message. It then configures the flow manager with these descriptors and
 * the service's startup queue, and replies with null.
 */
package com.solsalor.client.sunshine.flow;

import com.solsalor.client.handler.MessageHandler;
import com.solsalor.client.sunshine.module.DefaultModuleDescriptor;
import com.solsalor.client.sunshine.module.ModuleService;
import com.solsalor.client.sunshine.module.DefaultModuleContext;
import com.solsalor.client.sunshine.ui.ResourceProvider;
import com.solsalor.client.sunshine.ui.SharedFallbackSkin;
import com.solsalor.shared.Request;
import com.solsalor.shared.sunshine.message.LoadModulesMessage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ModuleLoader extends MessageHandler {

    @Override
    public List handle(Request m) {
        return load((LoadModulesMessage) m);
    }

    public List load(LoadModulesMessage message) {

        ModuleService service =
                services.getClientModules();

        Map moduleDescriptors = new HashMap();

        Set moduleIds = service.getModuleIds();

        ResourceProvider resourceProvider = new ResourceProvider(services.getContext(),
                services.getContext().getResources());

        for (String moduleId : (Set<String>) moduleIds) {

            // A module with no entry in message.moduleConfigs gets a null config; one
            // ResourceProvider is shared by every skin built in this loop.
            moduleDescriptors.put(moduleId, new DefaultModuleDescriptor(moduleId,
                    service.getFlow(moduleId),
                    new DefaultModuleContext(moduleId,
                            SharedFallbackSkin.of(moduleId, resourceProvider),
                            (Map) message.moduleConfigs.get(moduleId)),
                    service.getWrapper(moduleId)));
        }

        // Replaces any earlier configuration, dropping running and paused flows along with it.
        services.getFlowManager().configure(moduleDescriptors, service.getStartupQueue());

        return null;
    }
}
