/*
 * Opening step of the client-update flow: it puts the shared progress dialog on screen, fetched
 * from the module service under the client-shared screen key, and waits there for the flow's next
 * event.
 */
package com.solsalor.sdk.clientupdate.flow;

import android.app.Activity;

import com.solsalor.client.sunshine.FlowHost;
import com.solsalor.client.sunshine.handler.FlowHandler;
import com.solsalor.client.sunshine.module.ModuleContext;
import com.solsalor.client.sunshine.module.ModuleService;
import com.solsalor.client.sunshine.session.SunshineSession;
import com.solsalor.client.sunshine.ui.PanelLoader;
import com.solsalor.plugin.clientshared.screen.ClientSharedScreenKey;

/**
 * Shows the shared progress dialog until the flow is started.
 */
public class UpdateStartStep implements FlowHandler
{
    private final ModuleService screens;
    private final PanelLoader panelLoader;

    public UpdateStartStep(ModuleService screens, PanelLoader panelLoader)
    {
        this.screens = screens;
        this.panelLoader = panelLoader;
    }

    @Override
    public void handle(Activity activity, FlowHost host, ModuleContext module, SunshineSession session, Object... args)
    {
        // Loads the panel with this session and module so the dialog belongs to the running flow;
        // the extra args are not passed on.
        panelLoader.loadPanelWithSession(screens.getScreen(ClientSharedScreenKey.PROGRESS_DIALOG_SCREEN), session, module, activity);
    }
}
