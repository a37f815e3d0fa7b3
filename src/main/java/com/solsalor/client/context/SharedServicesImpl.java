package com.solsalor.client.context;

import android.content.Context;

import com.solsalor.shared.context.SharedServices;

/**
 * The services shared with the client's components; the platform knows the client by its package.
 */
public class SharedServicesImpl implements SharedServices {

    private final Context context;
    private final FileStorage fileStorage;

    public SharedServicesImpl(final Context context) {
        this.context = context;
        this.fileStorage = new FileStorageImpl(context);
    }

    @Override
    public FileStorage getFileStorage() {
        return fileStorage;
    }

    @Override
    public String getPlatformId() {
        return context.getPackageName();
    }
}
