/*
 * Opens the "burger-menu" module screen on every call, using the flow manager and session given at
 * construction. No host setting is checked.
 */
package com.solsalor.client.sunshine.panel.menu;

import com.solsalor.client.sunshine.flow.FlowManager;
import com.solsalor.client.sunshine.session.SunshineSession;
import com.solsalor.client.sunshine.ui.screen.ModuleScreen;

/**
 * Opens the burger menu over the wrapper's flow.
 */
public class CharonMenuAction implements MenuAction {

    private final ModuleScreen menu;

    public CharonMenuAction(FlowManager flowManager, SunshineSession session) {
        // The screen is built once here and the same object is reused by every open.
        this.menu = new ModuleScreen(flowManager, session, "burger-menu");
    }

    @Override
    public void open() {
        menu.open();
    }
}
