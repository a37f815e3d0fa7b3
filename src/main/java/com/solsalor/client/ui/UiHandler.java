package com.solsalor.client.ui;

import com.solsalor.client.handler.MessageHandler;
import com.solsalor.shared.Request;
import com.solsalor.shared.flow.NamedCommand;
import com.solsalor.shared.sunshine.core.Identifiable;

import java.util.List;

/**
 * Loader of the server's user-interface commands (show an interstitial, a form or a dialog, go
 * back or on): the command's name is an event for the running flow, whose table says what shows.
 */
public class UiHandler extends MessageHandler {

    @Override
    public List handle(final Request m) {
        final String name = ((NamedCommand) m).name;
        services.getSunshineSession().onEvent(new Identifiable() {
            @Override
            public String getId() {
                return name;
            }
        });
        return null;
    }
}
