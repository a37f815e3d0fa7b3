package com.solsalor.plugin.clientshared.screen;

import com.solsalor.client.sunshine.view.ScreenReference;

/**
 * Keys for the Client UI screens.
 */
public enum ClientSharedScreenKey implements ScreenReference {
    PROGRESS_DIALOG_SCREEN("progressDialog"),
    CHARON_LOADING_SCREEN("charonLoadingScreen");

    private String screenName;

    private ClientSharedScreenKey(final String screenName) {
        this.screenName = screenName;
    }

    /**
     * Returns the {@code ClientSharedScreenKey} with the given constant name.
     * 
     * @param name
     *            name of the constant
     * @return the {@code ClientSharedScreenKey} with the given name.
     */
    public static ClientSharedScreenKey fromName(final String name) {
        // Looks up by constant name, such as "PROGRESS_DIALOG_SCREEN", not by screen name
        // "progressDialog". An unknown name throws IllegalArgumentException.
        return ClientSharedScreenKey.valueOf(ClientSharedScreenKey.class,
                name);
    }

    /**
     * @return array containing the values of all {@code ClientSharedScreenKey} instances.
     */
    public static ClientSharedScreenKey[] getValues() {
        return ClientSharedScreenKey.values().clone();
    }

    @Override
    public String getModuleId() {
        // Every constant reports this same module name; only the screen name differs.
        return "client-shared";
    }

    @Override
    public String getScreenId() {
        return screenName;
    }  
}
