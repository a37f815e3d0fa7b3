/*
 * Logs the failure passed as the first data argument, or notes that none was given, then shows the
 * OK info dialog with the skin's "charonErrorText" string in the same session. The dialog is shown
 * whether or not a throwable was supplied.
 */
package com.solsalor.plugin.charon.flow;

import android.app.Activity;

import com.solsalor.client.logging.Logger;
import com.solsalor.client.logging.LoggerFactory;
import com.solsalor.client.sunshine.FlowHost;
import com.solsalor.client.sunshine.session.SunshineSession;
import com.solsalor.client.sunshine.handler.FlowHandler;
import com.solsalor.client.sunshine.ui.PanelLoader;
import com.solsalor.client.sunshine.ui.ViewFactory;
import com.solsalor.client.sunshine.module.ModuleContext;
import com.solsalor.client.sunshine.module.ModuleService;
import com.solsalor.plugin.charon.screens.InfoDialogScreen;
import com.solsalor.util.LogTag;

public class ErrorFlow implements FlowHandler{

    private ModuleService screenProvider;
    private PanelLoader dialogPresenter;
    private Logger logger;

    public ErrorFlow(ModuleService screenProvider, PanelLoader dialogPresenter, LoggerFactory loggerFactory) {
        this.screenProvider = screenProvider;
        this.dialogPresenter = dialogPresenter;
        this.logger = loggerFactory.getLogger(LogTag.FLOW.getTag(ErrorFlow.class));
    }

    @Override
    public void handle(Activity context, FlowHost flow, ModuleContext module, SunshineSession state, Object... data) {
        //Show notification to user here
        if(data.length >= 1 && data[0] != null) {
            Throwable t = (Throwable)data[0];
            logger.error("Something went wrong, sorry.", t);
        } else {
            logger.error("Something went wrong, sorry. No stacktrace available.");
        }

        // The message comes from the module's skin, so the user sees that text rather than any
        // exception details.
        String message = module.getSkin().getString("charonErrorText");
        ViewFactory screen = screenProvider.getScreen(InfoDialogScreen.OK_INFO_DIALOG_SCREEN);
        dialogPresenter.loadPanelWithSession(screen, state, module, context, message);
    }
}
