/*
 * Names each client-update screen by a screen id under the common module id client-update; the
 * view factories return these constants so the module service can find them.
 */
package com.solsalor.sdk.clientupdate.ui;

import com.solsalor.client.sunshine.view.ScreenReference;

/**
 * The screens of the client-update module.
 */
public enum UpdateScreen implements ScreenReference
{
    OPTIONAL_UPDATE("optionalUpdate"),
    MANDATORY_UPDATE("mandatoryUpdate"),
    DOWNLOAD_STARTED("downloadStarted");

    private final String screenId;

    private UpdateScreen(String screenId)
    {
        this.screenId = screenId;
    }

    @Override
    public String getModuleId()
    {
        return "client-update";
    }

    @Override
    public String getScreenId()
    {
        return screenId;
    }
}
