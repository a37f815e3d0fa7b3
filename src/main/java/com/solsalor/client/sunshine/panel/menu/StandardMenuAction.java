/*
 * Keeps one "burger-menu" module screen, built at construction. Each open first reads the host's
 * SHOW_BURGER_MENU setting and opens the screen only if it allows it.
 */
package com.solsalor.client.sunshine.panel.menu;

import com.solsalor.client.sunshine.FlowHost;
import com.solsalor.client.sunshine.flow.FlowManager;
import com.solsalor.client.sunshine.session.SunshineSession;
import com.solsalor.client.sunshine.settings.SettingKeys;
import com.solsalor.client.sunshine.ui.screen.ModuleScreen;

/**
 * Opens the burger menu in the SDK variant, unless the host's "showBurgerMenu" is false.
 */
public class StandardMenuAction implements MenuAction {

    private final FlowHost host;
    private final ModuleScreen menu;

    public StandardMenuAction(FlowHost host, FlowManager flowManager, SunshineSession session) {
        this.host = host;
        this.menu = new ModuleScreen(flowManager, session, "burger-menu");
    }

    @Override
    public void open() {
        // The default TRUE means a host that never set the key still opens the menu; only a stored
        // false blocks it.
        if (((Boolean) host.get(SettingKeys.SHOW_BURGER_MENU, Boolean.TRUE)).booleanValue()) {
            menu.open();
        }
    }
}
