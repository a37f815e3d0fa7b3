/*
 * Builds the screen for an update the user cannot decline: the skin's update title, the
 * mandatoryUpdateText and one button that raises UpdateEvent.START_DOWNLOAD in the flow. Unlike
 * the optional screen it offers no second button, so the only way forward is the download.
 */
package com.solsalor.sdk.clientupdate.ui;

import android.app.Activity;
import android.view.View;

import com.solsalor.client.environment.ClientEnvironment;
import com.solsalor.client.sunshine.module.ModuleContext;
import com.solsalor.client.sunshine.session.SunshineSession;
import com.solsalor.client.sunshine.ui.ScreenBuilder;
import com.solsalor.client.sunshine.ui.ViewFactory;
import com.solsalor.client.sunshine.view.ScreenReference;
import com.solsalor.sdk.clientupdate.flow.UpdateEvent;
import com.solsalor.shared.sunshine.ui.Skin;

/**
 * Asks for an update the app cannot run without: "update" starts the download.
 */
public class MandatoryUpdateScreen implements ViewFactory
{
    @Override
    public View createView(Activity activity, ModuleContext module, SunshineSession session, ClientEnvironment environment, Object... args)
    {
        Skin skin = module.getSkin();
        return ScreenBuilder.create(activity, skin, environment)
                .withBackground()
                .withHeader()
                .withTitle(skin.getString("updateTitle"))
                .content()
                .addText(skin.getString("mandatoryUpdateText"))
                .addButton(skin.getString("updateButtonText"), UpdateEvent.START_DOWNLOAD)
                .build();
    }

    @Override
    public ScreenReference getScreenReference()
    {
        return UpdateScreen.MANDATORY_UPDATE;
    }
}
