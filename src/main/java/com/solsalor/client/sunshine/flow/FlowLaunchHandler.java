package com.solsalor.client.sunshine.flow;

import com.solsalor.client.handler.MessageHandler;
import com.solsalor.shared.Request;
import com.solsalor.shared.flow.NamedCommand;

import java.util.List;

/**
 * Loader of the server's command to launch a flow: the named flow starts, the running one pauses.
 */
public class FlowLaunchHandler extends MessageHandler {

    @Override
    public List handle(Request m) {
        services.getFlowManager().start(((NamedCommand) m).name);

        return null;
    }
}
