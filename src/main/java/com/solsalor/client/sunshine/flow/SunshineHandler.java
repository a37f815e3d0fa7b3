package com.solsalor.client.sunshine.flow;

/**
 * Loader of the server's command to run a service: the service is the module of that name, whose
 * flow starts.
 */
public class SunshineHandler extends FlowLaunchHandler {
}
