package com.solsalor.client.sunshine.handler;

/**
 * A state that ends its flow: the flow is finished.
 */
public interface PrimaryHandler extends FlowHandler {
}
