package com.solsalor.client.sunshine.handler;

/**
 * A state that destroys its flow.
 */
public interface CustomHandler extends FlowHandler {
}
