/*
 * Handles a set-property message by putting its name and value into the Sunshine store and
 * replying with null.
 */
package com.solsalor.client.sunshine.flow;

import com.solsalor.client.handler.MessageHandler;
import com.solsalor.shared.Request;
import com.solsalor.shared.sunshine.message.SetPropertyMessage;

import java.util.List;

public class StateConfigurator extends MessageHandler {

    @Override
    public List handle(Request m) {
        return configure((SetPropertyMessage) m);
    }

    public List configure(SetPropertyMessage request) {

        services.getSunshineStore().put(request.name, request.value);

        return null;
    }
}
