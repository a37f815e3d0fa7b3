package com.solsalor.client.ui;

import com.solsalor.client.context.ClientContext;
import com.solsalor.shared.ClassRegistry;
import com.solsalor.shared.CodedException;
import com.solsalor.shared.SdkPlugin;

/**
 * Passes each registered screen through the event dispatcher, whose handlers give it the
 * context, the activity and the storage it asks for.
 */
public class UiServiceImpl implements UiService {

    private final ClassRegistry eventDispatcher;

    public UiServiceImpl(final ClientContext context, final ClassRegistry eventDispatcher) {
        this.eventDispatcher = eventDispatcher;
    }

    @Override
    public void registerPlugin(final SdkPlugin plugin) throws CodedException {
        eventDispatcher.dispatch(plugin);
    }
}
