/*
 * Builds the language list and shows it. For each code from the skin it makes an entry displaying
 * the skin's name for that code and a command that sends LANGUAGE_CHOSEN with the code in its
 * context. It then picks the wrapper screen or the plain selector by a host flag and loads it
 * sliding in from the bottom, passing the entry list as the screen's first argument.
 */
package com.solsalor.sdk.languageselect.flow;

import android.app.Activity;

import com.solsalor.client.sunshine.FlowHost;
import com.solsalor.client.sunshine.handler.FlowHandler;
import com.solsalor.client.sunshine.module.ModuleContext;
import com.solsalor.client.sunshine.module.ModuleService;
import com.solsalor.client.sunshine.session.SunshineSession;
import com.solsalor.client.sunshine.ui.ModuleFlags;
import com.solsalor.client.sunshine.ui.PanelLoader;
import com.solsalor.client.sunshine.ui.ScreenConfig;
import com.solsalor.client.sunshine.ui.action.ItemCommand;
import com.solsalor.client.sunshine.ui.action.ItemContext;
import com.solsalor.client.sunshine.ui.list.ItemDisplay;
import com.solsalor.client.sunshine.ui.list.ItemListEntry;
import com.solsalor.sdk.languageselect.Languages;
import com.solsalor.sdk.languageselect.ui.LanguageSelectScreen;
import com.solsalor.shared.sunshine.ui.Skin;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Lists the languages that ship, each under its own name; a tap reports LANGUAGE_CHOSEN with the
 * language code. Within the wrapper (the menu set the wrapper flag) the wrapper's selector shows.
 */
public class LanguageSelectorStep implements FlowHandler
{
    private final ModuleService screens;
    private final PanelLoader panelLoader;

    public LanguageSelectorStep(ModuleService screens, PanelLoader panelLoader)
    {
        this.screens = screens;
        this.panelLoader = panelLoader;
    }

    @Override
    public void handle(Activity activity, FlowHost host, ModuleContext module, SunshineSession session, Object... args)
    {
        Skin skin = module.getSkin();
        List entries = new ArrayList();
        for (Iterator i = Languages.getCodes(skin).iterator(); i.hasNext(); )
        {
            String code = (String) i.next();
            // The code travels in the ItemContext, separate from the name shown, and entries keep
            // the order of the skin's list.
            entries.add(new ItemListEntry(new ItemDisplay(Languages.getName(skin, code)),
                    new ItemCommand(session, LanguageSelectEvent.LANGUAGE_CHOSEN, new ItemContext(code, null))));
        }
        // A missing flag falls back to FALSE, so outside the wrapper the plain selector shows.
        boolean charon = ((Boolean) host.get(ModuleFlags.CHARON_MODULE_FLAG, Boolean.FALSE)).booleanValue();
        LanguageSelectScreen screen = charon ? LanguageSelectScreen.CHARON_SELECTOR : LanguageSelectScreen.SELECTOR;
        // Both selector screens cast args[0] to a List, so the entries must stay the first extra
        // argument.
        panelLoader.loadPanelWithConfig(screens.getScreen(screen), ScreenConfig.SLIDE_IN_FROM_BOTTOM, session, module, activity, entries);
    }
}
