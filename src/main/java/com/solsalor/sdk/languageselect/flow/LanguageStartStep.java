/*
 * First step of the language-select flow: it shows this module's own progress dialog, whose
 * factory reuses the shared one, and waits until the flow learns how it was started, through auto
 * start, a locale change or the menu.
 */
package com.solsalor.sdk.languageselect.flow;

import android.app.Activity;

import com.solsalor.client.sunshine.FlowHost;
import com.solsalor.client.sunshine.handler.FlowHandler;
import com.solsalor.client.sunshine.module.ModuleContext;
import com.solsalor.client.sunshine.module.ModuleService;
import com.solsalor.client.sunshine.session.SunshineSession;
import com.solsalor.client.sunshine.ui.PanelLoader;
import com.solsalor.sdk.languageselect.ui.LanguageSelectScreen;

/**
 * Shows the progress dialog until the flow learns how it was started.
 */
public class LanguageStartStep implements FlowHandler
{
    private final ModuleService screens;
    private final PanelLoader panelLoader;

    public LanguageStartStep(ModuleService screens, PanelLoader panelLoader)
    {
        this.screens = screens;
        this.panelLoader = panelLoader;
    }

    @Override
    public void handle(Activity activity, FlowHost host, ModuleContext module, SunshineSession session, Object... args)
    {
        // Uses LanguageSelectScreen.PROGRESS_DIALOG rather than the shared key, so the dialog is
        // looked up under this module's id.
        panelLoader.loadPanelWithSession(screens.getScreen(LanguageSelectScreen.PROGRESS_DIALOG), session, module, activity);
    }
}
