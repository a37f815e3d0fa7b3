/*
 * Builds the screen shown when there is no connection: a background, a header and the skin's
 * noConnectionText as a message. Unlike the other screens of this module it sets no title.
 */
package com.solsalor.sdk.languageselect.ui;

import android.app.Activity;
import android.view.View;

import com.solsalor.client.environment.ClientEnvironment;
import com.solsalor.client.sunshine.module.ModuleContext;
import com.solsalor.client.sunshine.session.SunshineSession;
import com.solsalor.client.sunshine.ui.ScreenBuilder;
import com.solsalor.client.sunshine.ui.ViewFactory;
import com.solsalor.client.sunshine.view.ScreenReference;

/**
 * Tells that there is no connection, with an OK button.
 */
public class NoConnectionScreen implements ViewFactory
{
    @Override
    public View createView(Activity activity, ModuleContext module, SunshineSession session, ClientEnvironment environment, Object... args)
    {
        return ScreenBuilder.create(activity, module.getSkin(), environment)
                .withBackground()
                .withHeader()
                .content()
                .addMessage(module.getSkin().getString("noConnectionText"))
                .build();
    }

    @Override
    public ScreenReference getScreenReference()
    {
        // This is the reference the module service finds the screen by, so it must match
        // LanguageSelectScreen.NO_CONNECTION.
        return LanguageSelectScreen.NO_CONNECTION;
    }
}
