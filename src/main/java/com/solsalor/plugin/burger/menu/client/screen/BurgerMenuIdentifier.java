/*
 * Single screen reference for the burger menu, combining the fixed module id burger-menu with the
 * screen id BurgerMenuScreen; BurgerMenuStep looks up its view factory with it.
 */
package com.solsalor.plugin.burger.menu.client.screen;

import com.solsalor.client.sunshine.view.ScreenReference;

public enum BurgerMenuIdentifier implements ScreenReference {

    BURGER_MENU_IDENTIFIER("BurgerMenuScreen");

    final private String label;

    private BurgerMenuIdentifier(final String label) {
        this.label = label;
    }

    public static BurgerMenuIdentifier fromName(final String name) {
        // Enum.valueOf throws IllegalArgumentException for an unknown name.
        return BurgerMenuIdentifier.valueOf(BurgerMenuIdentifier.class, name);
    }

    public static BurgerMenuIdentifier[] copyValues() {
        // values already returns a fresh array, and the clone copies it again, so callers may
        // change the result freely.
        return values().clone();
    }

    @Override
    public String getModuleId() {
        return "burger-menu";
    }

    @Override
    public String getScreenId() {
        return label;
    }

}
