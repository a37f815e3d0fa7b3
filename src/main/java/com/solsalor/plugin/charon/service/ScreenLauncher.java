package com.solsalor.plugin.charon.service;

import android.app.Activity;

import com.solsalor.client.sunshine.module.Model;
import com.solsalor.client.sunshine.module.ModuleService;
import com.solsalor.client.sunshine.screen.EventCallback;
import com.solsalor.client.sunshine.ui.ScreenConfig;
import com.solsalor.client.sunshine.screen.ScreenKey;
import com.solsalor.client.sunshine.screen.ScreenManager;
import com.solsalor.client.sunshine.ui.ViewFactory;
import com.solsalor.client.sunshine.settings.Settings;

/**
 * Event callback that loads a screen when an event is fired.
 * <p>
 * This class listens to events and loads a screen panel with the
 * specified arguments.
 */
public class ScreenLauncher implements EventCallback {
    private final ScreenManager screenManager;
    private final ModuleService factoryProvider;
    private final Settings skinKeys;
    private final ScreenKey screenType;
    
    public ScreenLauncher(ScreenManager screenManager, 
            ModuleService factoryProvider, 
            Settings skinKeys,
            ScreenKey screenType) {
        this.screenManager = screenManager;
        this.factoryProvider = factoryProvider;
        this.skinKeys = skinKeys;
        this.screenType = screenType;
    }
    
    @Override
    public void onEvent(Model module, Activity activity) {
        // The factory is looked up again on every event, using the key fixed at construction.
        ViewFactory viewFactory = factoryProvider.getScreen(screenType);
        // Always slides in from the top; the settings, model and activity are passed through
        // unchanged.
        screenManager.loadPanelWithConfig(viewFactory, ScreenConfig.SLIDE_IN_FROM_TOP, skinKeys, module, activity);
    }
}
