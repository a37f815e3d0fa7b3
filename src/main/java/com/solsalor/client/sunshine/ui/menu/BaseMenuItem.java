package com.solsalor.client.sunshine.ui.menu;

import com.solsalor.client.sunshine.FlowHost;
import com.solsalor.client.sunshine.settings.SettingKeys;
import com.solsalor.client.sunshine.ui.screen.Screen;

/**
 * A menu entry that opens a screen. The menu shows it only when the host says there is a choice
 * of languages ("languagesAvailable", set by the language-select module), the one entry that
 * extends this class.
 */
public abstract class BaseMenuItem implements MenuItem {

    private final FlowHost host;
    private final Screen screen;

    protected BaseMenuItem(FlowHost host, Screen screen) {
        this.host = host;
        this.screen = screen;
    }

    public abstract MenuItemDetails getItem();

    public boolean isVisible() {
        return ((Boolean) host.get(SettingKeys.LANGUAGES_AVAILABLE, Boolean.FALSE)).booleanValue();
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public MenuItemDetails getDetails() {
        return getItem();
    }

    @Override
    public Screen getScreen() {
        return screen;
    }
}
