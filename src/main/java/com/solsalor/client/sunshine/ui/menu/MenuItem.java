package com.solsalor.client.sunshine.ui.menu;

import com.solsalor.client.sunshine.ui.screen.Screen;

/**
 * An entry of the menu: what its row shows and the screen a tap opens.
 */
public interface MenuItem {
    boolean isEnabled();

    MenuItemDetails getDetails();

    Screen getScreen();
}
