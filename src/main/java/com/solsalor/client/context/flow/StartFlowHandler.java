package com.solsalor.client.context.flow;

import com.solsalor.client.sunshine.flow.FlowLaunchHandler;

/**
 * Loader of the server's command to start the named flow.
 */
public class StartFlowHandler extends FlowLaunchHandler {
}
