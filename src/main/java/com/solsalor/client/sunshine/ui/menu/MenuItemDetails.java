package com.solsalor.client.sunshine.ui.menu;

import com.solsalor.client.sunshine.ui.list.ItemDisplay;
import com.solsalor.shared.sunshine.ui.Image;

/**
 * What a menu row shows: icon, text and side text.
 */
public class MenuItemDetails extends ItemDisplay {

    public MenuItemDetails(Image icon, String text, String sideText) {
        super(icon, text, sideText);
    }
}
