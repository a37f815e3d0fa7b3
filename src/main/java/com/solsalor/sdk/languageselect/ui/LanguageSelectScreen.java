/*
 * Names the four language-select screens by screen id under the shared module id language-select;
 * each view factory in this module returns one of them from getScreenReference.
 */
package com.solsalor.sdk.languageselect.ui;

import com.solsalor.client.sunshine.view.ScreenReference;

/**
 * The screens of the language-select module.
 */
public enum LanguageSelectScreen implements ScreenReference
{
    PROGRESS_DIALOG("progressDialog"),
    CHARON_SELECTOR("charonSelector"),
    SELECTOR("selector"),
    NO_CONNECTION("noConnection");

    private final String screenId;

    private LanguageSelectScreen(String screenId)
    {
        this.screenId = screenId;
    }

    @Override
    public String getModuleId()
    {
        return "language-select";
    }

    @Override
    public String getScreenId()
    {
        return screenId;
    }
}
