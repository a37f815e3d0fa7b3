package com.solsalor.client.sunshine.flow;

import com.solsalor.client.handler.MessageHandler;
import com.solsalor.shared.Request;
import com.solsalor.shared.sunshine.command.SunshineServiceCommand;

import java.util.List;

/**
 * Loader of the server's command to run a service: the service is the module of that name, whose
 * flow starts.
 */
public class SunshineHandler extends MessageHandler {

    @Override
    public List handle(Request m) {
        services.getSunshineModule().start(((SunshineServiceCommand) m).name);

        return null;
    }
}
