/*
 * Shows an OK-style information dialog with the skin's connection-error text. It finds the screen
 * through the module service and has the panel loader attach it to the current session. The text
 * travels as the panel argument.
 */
package com.solsalor.plugin.charon.flow;

import android.app.Activity;

import com.solsalor.client.sunshine.FlowHost;
import com.solsalor.client.sunshine.session.SunshineSession;
import com.solsalor.client.sunshine.handler.FlowHandler;
import com.solsalor.client.sunshine.ui.PanelLoader;
import com.solsalor.client.sunshine.ui.ViewFactory;
import com.solsalor.client.sunshine.module.ModuleContext;
import com.solsalor.client.sunshine.module.ModuleService;
import com.solsalor.plugin.charon.screens.InfoDialogScreen;

public class ConnectionErrorStep
  implements FlowHandler
{
  private final ModuleService screenFactory;
  private final PanelLoader panelLoader;
  
  public ConnectionErrorStep(ModuleService screenFactory, PanelLoader panelLoader)
  {
    this.screenFactory = screenFactory;
    this.panelLoader = panelLoader;
  }
  
  public void handle(Activity activity, FlowHost flowHost, ModuleContext module, SunshineSession flowState, Object... args)
  {
    // The message comes from the module's skin under a fixed key, so changing the wording means
    // changing the skin, not this class.
    String errorText = module.getSkin().getString("charonConnectionErrorText");
    ViewFactory errorView = this.screenFactory.getScreen(InfoDialogScreen.OK_INFO_DIALOG_SCREEN);
    // The session is passed along so the dialog can report back into the same flow when it is
    // dismissed or confirmed.
    this.panelLoader.loadPanelWithSession(errorView, flowState, module, activity, errorText);
  }
}
