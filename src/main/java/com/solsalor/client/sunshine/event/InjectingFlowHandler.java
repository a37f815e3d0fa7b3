/*
 * Base for flow handlers that keep a NoOpListener, handed in by the subclass constructor, in a
 * package-visible field.
 */
package com.solsalor.client.sunshine.event;

import com.solsalor.client.sunshine.handler.FlowHandler;

abstract class InjectingFlowHandler implements FlowHandler {

    final NoOpListener injector;

    InjectingFlowHandler(NoOpListener injector) {
        this.injector = injector;
    }
}
