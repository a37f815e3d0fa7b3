/*
 * Opens the update address from the module attribute in a VIEW intent, then shows the
 * download-started screen in the same session. In UpdateFlow, both DIALOG_OK and BACK from this
 * step lead to UpdateExitStep.
 */
package com.solsalor.sdk.clientupdate.flow;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.solsalor.client.sunshine.FlowHost;
import com.solsalor.client.sunshine.handler.FlowHandler;
import com.solsalor.client.sunshine.module.ModuleContext;
import com.solsalor.client.sunshine.module.ModuleService;
import com.solsalor.client.sunshine.session.SunshineSession;
import com.solsalor.client.sunshine.ui.PanelLoader;
import com.solsalor.sdk.clientupdate.ui.UpdateScreen;

/**
 * Hands the update's address ("updateUrl") to the activity that downloads it and tells the user
 * so.
 */
public class DownloadStep implements FlowHandler
{
    private final ModuleService screens;
    private final PanelLoader panelLoader;

    public DownloadStep(ModuleService screens, PanelLoader panelLoader)
    {
        this.screens = screens;
        this.panelLoader = panelLoader;
    }

    @Override
    public void handle(Activity activity, FlowHost host, ModuleContext module, SunshineSession session, Object... args)
    {
        String url = (String) module.getAttribute(UpdateKeys.UPDATE_URL);
        // The intent goes to whatever activity handles the URI. If none can, startActivity throws
        // before the panel loads.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        panelLoader.loadPanelWithSession(screens.getScreen(UpdateScreen.DOWNLOAD_STARTED), session, module, activity);
    }
}
