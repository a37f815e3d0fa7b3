package com.solsalor.client.sunshine.ui;

import android.app.Activity;

import com.solsalor.client.sunshine.module.ModuleContext;

/**
 * Shows the loading screen of a module while its flow waits.
 */
public interface LoadingScreen {
    void show(ModuleContext module, Activity activity);
}
