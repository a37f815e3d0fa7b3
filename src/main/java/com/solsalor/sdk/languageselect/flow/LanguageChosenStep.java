package com.solsalor.sdk.languageselect.flow;

import android.app.Activity;

import com.solsalor.client.sunshine.FlowHost;
import com.solsalor.client.sunshine.handler.PrimaryHandler;
import com.solsalor.client.sunshine.module.ModuleContext;
import com.solsalor.client.sunshine.network.SunshineNetwork;
import com.solsalor.client.sunshine.session.SunshineSession;
import com.solsalor.sdk.languageselect.Languages;

/**
 * Stores the language passed as args[0], if any, then switches the texts to the stored language
 * (none stored: the device's) and ends the flow.
 */
public class LanguageChosenStep implements PrimaryHandler
{
    private final SunshineNetwork network;

    public LanguageChosenStep(SunshineNetwork network)
    {
        this.network = network;
    }

    @Override
    public void handle(Activity activity, FlowHost host, ModuleContext module, SunshineSession session, Object... args)
    {
        if (args.length > 0 && args[0] != null)
        {
            network.setPreference(Languages.SECTION, Languages.KEY, args[0]);
        }
        String userLang = network.getPreference(Languages.SECTION, String.class, Languages.KEY);
        if (userLang != null)
        {
            Languages.apply(activity, userLang);
        }
    }
}
