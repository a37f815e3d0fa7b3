package com.solsalor.plugin.charon.service;

import android.app.Activity;

import com.solsalor.client.sunshine.module.ModuleContext;
import com.solsalor.client.sunshine.module.ModuleService;
import com.solsalor.client.sunshine.session.SunshineSession;
import com.solsalor.client.sunshine.ui.LoadingScreen;
import com.solsalor.client.sunshine.ui.ScreenConfig;
import com.solsalor.client.sunshine.ui.PanelLoader;
import com.solsalor.client.sunshine.ui.ViewFactory;
import com.solsalor.client.sunshine.view.ScreenReference;

/**
 * Event callback that loads a screen when an event is fired.
 * <p>
 * This class listens to events and loads a screen panel with the
 * specified arguments.
 */
public class ScreenLauncher implements LoadingScreen {
    private final PanelLoader screenManager;
    private final ModuleService factoryProvider;
    private final SunshineSession session;
    private final ScreenReference screenType;
    
    public ScreenLauncher(PanelLoader screenManager, 
            ModuleService factoryProvider, 
            SunshineSession session,
            ScreenReference screenType) {
        this.screenManager = screenManager;
        this.factoryProvider = factoryProvider;
        this.session = session;
        this.screenType = screenType;
    }
    
    @Override
    public void show(ModuleContext module, Activity activity) {
        // The factory is looked up again on every event, using the key fixed at construction.
        ViewFactory viewFactory = factoryProvider.getScreen(screenType);
        // Always slides in from the top; the session, module and activity are passed through
        // unchanged.
        screenManager.loadPanelWithConfig(viewFactory, ScreenConfig.SLIDE_IN_FROM_TOP, session, module, activity);
    }
}
