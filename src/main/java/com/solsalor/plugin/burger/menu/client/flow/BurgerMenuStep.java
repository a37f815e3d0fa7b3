/*
 * Builds and shows the burger menu screen. handle reads labels from the context's skin and
 * assembles the menu items: a language entry only when it reports itself visible, then always an
 * info entry. It looks up the screen factory registered under BurgerMenuIdentifier and hands the
 * items to the panel loader with an animation chosen by resolveAnimation. resolveAnimation reads
 * and resets the host's payment-wall flag, so each time the flag is set it affects only the next
 * display.
 */
package com.solsalor.plugin.burger.menu.client.flow;

import android.app.Activity;

import com.solsalor.client.sunshine.FlowHost;
import com.solsalor.client.sunshine.flow.FlowManager;
import com.solsalor.client.sunshine.handler.FlowHandler;
import com.solsalor.client.sunshine.module.ModuleContext;
import com.solsalor.client.sunshine.module.ModuleService;
import com.solsalor.client.sunshine.session.SunshineSession;
import com.solsalor.client.sunshine.ui.PanelLoader;
import com.solsalor.client.sunshine.ui.ScreenConfig;
import com.solsalor.client.sunshine.ui.ViewFactory;
import com.solsalor.client.sunshine.ui.menu.BaseMenuItem;
import com.solsalor.client.sunshine.ui.menu.MenuItem;
import com.solsalor.plugin.burger.menu.client.screen.BurgerMenuIdentifier;
import com.solsalor.plugin.burger.menu.info.InfoMenuItem;
import com.solsalor.shared.sunshine.ui.Skin;

import java.util.ArrayList;
import java.util.List;

public class BurgerMenuStep implements FlowHandler {
    
    /**
     * Module service used to look up screen factories; in handle the parameter named module
     * shadows it, so it is reached there as this.module.
     */
    private final ModuleService module;
    private final PanelLoader navigator;
    private final FlowManager settings;

    public BurgerMenuStep(final ModuleService module, final PanelLoader navigator, final FlowManager settings) {
        this.module = module;
        this.navigator = navigator;
        this.settings = settings;
    }
    
    /**
     * Determine the animation that should be used for our screen. Side-effect: will clear the
     * 'burgerMenuFromPaymentWall' field.
     */
    private ScreenConfig resolveAnimation(final FlowHost host) {
        ScreenConfig result;
        // The second argument is the value used when the host has none, so an unset flag counts as
        // false; true selects a slide from the left, otherwise the screen slides in from the
        // bottom.
        final boolean paymentWall = (Boolean) host.get("burgerMenuFromPaymentWall", Boolean.valueOf(false));
        if (paymentWall) {
            result = ScreenConfig.SLIDE_IN_FROM_LEFT;
        } else {
            result = ScreenConfig.SLIDE_IN_FROM_BOTTOM;
        }
        host.put("burgerMenuFromPaymentWall", Boolean.valueOf(false));   // Clear.
        return result;
    }
    
    @Override
    public void handle(final Activity activity, final FlowHost host, final ModuleContext module,
            final SunshineSession flowState, final Object... args) {

        final Skin skin = module.getSkin();
        final String infoText = skin.getString("infoModuleName");
        final String languageText = skin.getString("languageModuleName");
        
        final List<MenuItem> menuItems = new ArrayList<MenuItem>();

        final BaseMenuItem languageMenuItem = new LanguageMenuItem(settings, flowState, host, skin, languageText);
        
        if (languageMenuItem.isVisible()) {
            menuItems.add(languageMenuItem);
        }
        
        // Added unconditionally, so the list is never empty and the info entry always comes last.
        menuItems.add(new InfoMenuItem(settings, flowState, skin, infoText));
        
        final ViewFactory viewFactory = this.module.getScreen(BurgerMenuIdentifier.BURGER_MENU_IDENTIFIER);
        navigator.loadPanelWithConfig(viewFactory, resolveAnimation(host), flowState, module, activity, menuItems);
    }
}
