package com.solsalor.client.context.flow;

import com.solsalor.client.sunshine.flow.FlowStopHandler;

/**
 * Loader of the server's command to end the named flow.
 */
public class EndFlowHandler extends FlowStopHandler {
}
