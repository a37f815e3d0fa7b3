/*
 * Decides at start-up whether the language-select flow must ask the user. It reads the shipped
 * codes from the skin, records on the host whether more than one exists, then fires LANGUAGE_SET
 * or SHOW_SELECTOR for the flow to route.
 */
package com.solsalor.sdk.languageselect.flow;

import android.app.Activity;

import com.solsalor.client.sunshine.FlowHost;
import com.solsalor.client.sunshine.handler.FlowHandler;
import com.solsalor.client.sunshine.module.ModuleContext;
import com.solsalor.client.sunshine.network.SunshineNetwork;
import com.solsalor.client.sunshine.session.SunshineSession;
import com.solsalor.client.sunshine.settings.SettingKeys;
import com.solsalor.sdk.languageselect.Languages;

import java.util.List;

/**
 * Passes on when the user already chose a language that ships, or when only one ships; asks
 * otherwise. Tells the menu whether there is a choice.
 */
public class LanguageCheckStep implements FlowHandler
{
    private final SunshineNetwork network;

    public LanguageCheckStep(SunshineNetwork network)
    {
        this.network = network;
    }

    @Override
    public void handle(Activity activity, FlowHost host, ModuleContext module, SunshineSession session, Object... args)
    {
        List codes = Languages.getCodes(module.getSkin());
        host.put(SettingKeys.LANGUAGES_AVAILABLE, Boolean.valueOf(codes.size() > 1));
        String userLang = network.getPreference(Languages.SECTION, String.class, Languages.KEY);
        // A stored code that is no longer in the list counts as none, so the user is asked again
        // when more than one language ships.
        if (userLang != null && codes.contains(userLang))
        {
            session.onEvent(LanguageSelectEvent.LANGUAGE_SET);
        }
        else if (codes.size() == 1)
        {
            // With only one code shipped, that code rides along as the event argument so the next
            // step stores and applies it; a code already stored needs no argument.
            session.onEvent(LanguageSelectEvent.LANGUAGE_SET, codes.get(0));
        }
        else
        {
            session.onEvent(LanguageSelectEvent.SHOW_SELECTOR);
        }
    }
}
