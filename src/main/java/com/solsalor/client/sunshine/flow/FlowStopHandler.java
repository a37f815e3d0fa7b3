package com.solsalor.client.sunshine.flow;

import com.solsalor.client.handler.MessageHandler;
import com.solsalor.shared.Request;
import com.solsalor.shared.flow.NamedCommand;

import java.util.List;

/**
 * Loader of the server's command to stop a flow: the named flow, if it runs, ends as interrupted
 * and the paused one resumes.
 */
public class FlowStopHandler extends MessageHandler {

    @Override
    public List handle(Request m) {
        services.getFlowManager().stop(((NamedCommand) m).name);

        return null;
    }
}
