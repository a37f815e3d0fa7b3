/*
 * Builds the plain language list used outside the wrapper: a framed panel with the skin's module
 * name as title, a body and the entries filling the content. LanguageSelectorStep loads it sliding
 * in from the bottom.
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
import com.solsalor.client.sunshine.view.ViewSizes;
import com.solsalor.plugin.clientshared.SettingKeys;

import java.util.List;

/**
 * The language list in a frame with a title and a close button; args[0] is the list of entries.
 */
public class SelectorScreen implements ViewFactory
{
    @Override
    public View createView(Activity activity, ModuleContext module, SunshineSession session, ClientEnvironment environment, Object... args)
    {
        // It starts from ScreenBuilder.builder, not create as the wrapper screen does, and uses a
        // frame and body in place of background and header.
        return ScreenBuilder.builder(activity, module.getSkin(), environment)
                .withFrame()
                .withTitle(module.getSkin().getString(SettingKeys.LANGUAGE_MODULE_NAME))
                .withBody()
                .content()
                .addWidgets((List) args[0], ViewSizes.fillParent())
                .build();
    }

    @Override
    public ScreenReference getScreenReference()
    {
        return LanguageSelectScreen.SELECTOR;
    }
}
