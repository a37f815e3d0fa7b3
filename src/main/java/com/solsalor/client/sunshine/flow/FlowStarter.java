/*
 * Handles a start-flow message by starting the named flow through the flow manager, which pauses
 * any running flow; it replies with null.
 */
package com.solsalor.client.sunshine.flow;

import com.solsalor.client.handler.MessageHandler;
import com.solsalor.shared.Request;
import com.solsalor.shared.sunshine.message.StartFlowMessage;

import java.util.List;

public class FlowStarter extends MessageHandler {

    @Override
    public List handle(Request m) {
        return startFlow((StartFlowMessage) m);
    }

    public List startFlow(StartFlowMessage request) {

        services.getFlowManager().start(request.flowName);

        return null;
    }
}
