package com.solsalor.sdk.languageselect.ui;

import com.solsalor.client.sunshine.view.ScreenReference;
import com.solsalor.plugin.clientshared.screen.ProgressDialogViewFactory;

/**
 * The progress dialog of the language-select module: the shared one, under this module's id.
 */
public class ProgressDialogScreen extends ProgressDialogViewFactory
{
    @Override
    public ScreenReference getScreenReference()
    {
        return LanguageSelectScreen.PROGRESS_DIALOG;
    }
}
