/*
 * Single screen reference for the info screen, pairing the fixed module id info-screen-module with
 * the screen id InfoScreen; InfoScreenBuilder returns it from getScreenReference.
 */
package com.solsalor.plugin.burger.menu.info;

import com.solsalor.client.sunshine.view.ScreenReference;

public enum InfoScreenIdentifier implements ScreenReference {

    INFO_SCREEN_IDENTIFIER("InfoScreen");

    final private String label;

    private InfoScreenIdentifier(final String label) {
        this.label = label;
    }

    public static InfoScreenIdentifier fromName(final String name) {
        // Enum.valueOf throws IllegalArgumentException for an unknown name.
        return InfoScreenIdentifier.valueOf(InfoScreenIdentifier.class, name);
    }

    public static InfoScreenIdentifier[] copyValues() {
        return values().clone();
    }

    @Override
    public String getModuleId() {
        return "info-screen-module";
    }

    @Override
    public String getScreenId() {
        return label;
    }

}
