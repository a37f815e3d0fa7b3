/*
 * Builds the progress dialog view for the current module's skin. It chains ProgressDialogBuilder
 * calls for the screen background, dialog background, spinner and message. It is linked to the
 * PROGRESS_DIALOG_SCREEN key.
 */
package com.solsalor.plugin.clientshared.screen;

import android.app.Activity;
import android.view.View;

import com.solsalor.client.environment.ClientEnvironment;
import com.solsalor.client.sunshine.module.ModuleContext;
import com.solsalor.client.sunshine.screen.ProgressDialogBuilder;
import com.solsalor.client.sunshine.view.ScreenReference;
import com.solsalor.client.sunshine.ui.ViewFactory;
import com.solsalor.client.sunshine.session.SunshineSession;

/**
 * View factory for the progress dialog screen.
 */
public class ProgressDialogViewFactory implements ViewFactory {

    @Override
    public View createView(
    		Activity activity,
    		ModuleContext currentModel, 
            SunshineSession settings,
            ClientEnvironment clientEnvironment, Object... args) {
        // The session and args parameters are not used. Only the activity, the module's skin and
        // the client environment affect the built view.
        return ProgressDialogBuilder.create(activity, currentModel.getSkin(), clientEnvironment)
                .withScreenBackground()
                .withDialogBackground()
                .withSpinner()
                .withMessage()
                .build();
    }

    @Override
    public ScreenReference getScreenReference() {
        // This key gives screen id "progressDialog" under module id "client-shared".
        return ClientSharedScreenKey.PROGRESS_DIALOG_SCREEN;
    }

}
