package com.solsalor.client.context;

import com.solsalor.shared.EventHandler;
import com.solsalor.shared.context.SharedServices;
import com.solsalor.shared.context.StorageListener;

/**
 * Hands the file storage of the shared services to events that
 * ask for it.
 *
 */
public class StorageEventForwarder implements EventHandler {

    private final SharedServices source;

    public StorageEventForwarder(final SharedServices source) {
        this.source = source;
    }

    @Override
    public void handle(final Object event) {
        // Events that do not implement StorageListener pass through untouched; the storage is read
        // from the shared services on every matching event.
        if (event instanceof StorageListener) {
            ((StorageListener) event).setFileStorage(source.getFileStorage());
        }
    }
}
