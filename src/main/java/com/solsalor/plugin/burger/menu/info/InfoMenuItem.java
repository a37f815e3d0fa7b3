/*
 * A menu entry that is always enabled and, when chosen, yields a screen for the
 * "info-screen-module" module, built from the flow manager and session given at construction. Its
 * display details are built once in the constructor from a skin icon and the label. Equality, hash
 * code and text form use only those details, so two items with equal details compare equal even if
 * their flow manager or session differ.
 */
package com.solsalor.plugin.burger.menu.info;

import com.solsalor.client.sunshine.session.SunshineSession;
import com.solsalor.client.sunshine.flow.FlowManager;
import com.solsalor.client.sunshine.ui.menu.MenuItem;
import com.solsalor.client.sunshine.ui.menu.MenuItemDetails;
import com.solsalor.client.sunshine.ui.screen.ModuleScreen;
import com.solsalor.client.sunshine.ui.screen.Screen;
import com.solsalor.shared.sunshine.ui.Skin;

public class InfoMenuItem implements MenuItem {

    private final FlowManager screen;
    private final SunshineSession context;
    private final MenuItemDetails details;

    public InfoMenuItem(FlowManager screen, SunshineSession context, Skin skin,
                        String infoLabel) {
        this.screen = screen;
        this.context = context;
        // The third details argument is passed as null, so only the icon and label are set here.
        this.details = new MenuItemDetails(skin.getImage("charonInfoMenuItemIcon"), infoLabel, null);
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public MenuItemDetails getDetails() {
        return this.details;
    }

    @Override
    public Screen getScreen() {
        // A new ModuleScreen is created on each call; no screen instance is kept between calls.
        return new ModuleScreen(this.screen, this.context, "info-screen-module");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        InfoMenuItem that = (InfoMenuItem) o;

        return details.equals(that.details);
    }

    @Override
    public int hashCode() {
        return details.hashCode();
    }

    @Override
    public String toString() {
        return "InfoMenuItem{" +
                "details=" + details +
                '}';
    }
}
