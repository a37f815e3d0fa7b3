/*
 * Shows the optional-update screen, sliding in from the bottom. In UpdateFlow, START_DOWNLOAD goes
 * to DownloadStep, while SKIP_UPDATE and BACK both go to UpdateDoneStep, so the app keeps running.
 */
package com.solsalor.sdk.clientupdate.flow;

import android.app.Activity;

import com.solsalor.client.sunshine.FlowHost;
import com.solsalor.client.sunshine.handler.FlowHandler;
import com.solsalor.client.sunshine.module.ModuleContext;
import com.solsalor.client.sunshine.module.ModuleService;
import com.solsalor.client.sunshine.session.SunshineSession;
import com.solsalor.client.sunshine.ui.PanelLoader;
import com.solsalor.client.sunshine.ui.ScreenConfig;
import com.solsalor.sdk.clientupdate.ui.UpdateScreen;

/**
 * Offers the optional update.
 */
public class OptionalUpdateStep implements FlowHandler
{
    private final ModuleService screens;
    private final PanelLoader panelLoader;

    public OptionalUpdateStep(ModuleService screens, PanelLoader panelLoader)
    {
        this.screens = screens;
        this.panelLoader = panelLoader;
    }

    @Override
    public void handle(Activity activity, FlowHost host, ModuleContext module, SunshineSession session, Object... args)
    {
        panelLoader.loadPanelWithConfig(screens.getScreen(UpdateScreen.OPTIONAL_UPDATE), ScreenConfig.SLIDE_IN_FROM_BOTTOM, session, module, activity);
    }
}
