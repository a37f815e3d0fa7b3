/*
 * Menu entry that opens the module screen with id language-select, shown with the skin's language
 * icon and the given text; BurgerMenuStep adds it to the menu only when isVisible returns true.
 * Equality and hash code depend only on the item details, so two entries with equal details are
 * equal regardless of the host or session they were built with.
 */
package com.solsalor.plugin.burger.menu.client.flow;

import com.solsalor.client.sunshine.FlowHost;
import com.solsalor.client.sunshine.flow.FlowManager;
import com.solsalor.client.sunshine.session.SunshineSession;
import com.solsalor.client.sunshine.ui.screen.ModuleScreen;
import com.solsalor.client.sunshine.ui.menu.BaseMenuItem;
import com.solsalor.client.sunshine.ui.menu.MenuItemDetails;
import com.solsalor.shared.sunshine.ui.Image;
import com.solsalor.shared.sunshine.ui.Skin;

final class LanguageMenuItem extends BaseMenuItem {
    private final MenuItemDetails item;

    LanguageMenuItem(final FlowManager settings, final SunshineSession flowState, final FlowHost host, 
            final Skin skin, final String text) {
        
        super(host, new ModuleScreen(settings, flowState, "language-select"));
        
        final Image languageIcon = skin.getImage("charonLanguageMenuItemIcon");
        // The third argument is left null; the details are built once here and getItem returns the
        // same object each time.
        item = new MenuItemDetails(languageIcon, text, null);
    }

    @Override
    public MenuItemDetails getItem() {
        return item;
    }
    
    @Override
    public boolean equals(final Object o) {
        boolean result;
        if (this == o) {
            result = true;
        } else if (o == null || getClass() != o.getClass()) {
            result = false;
        } else {
            final LanguageMenuItem that = (LanguageMenuItem) o;
            if (item != null) {
                result = item.equals(that.item);
            } else {
                result = that.item != null ? false : true;
            }
        }
        return result;
    }
    
    @Override
    public int hashCode() {
        return item != null ? item.hashCode() : 0;
    }
}
