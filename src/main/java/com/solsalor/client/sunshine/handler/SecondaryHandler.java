package com.solsalor.client.sunshine.handler;

/**
 * A state that interrupts its flow.
 */
public interface SecondaryHandler extends FlowHandler {
}
