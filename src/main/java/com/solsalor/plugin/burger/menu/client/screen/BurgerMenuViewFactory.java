/*
 * Creates the burger menu view from the menu item list that BurgerMenuStep builds, placing the
 * items in a framed body with the default state descriptor; getScreenReference returns
 * BurgerMenuIdentifier, the key BurgerMenuStep uses to find this factory.
 */
package com.solsalor.plugin.burger.menu.client.screen;

import android.app.Activity;
import android.view.View;

import com.solsalor.client.environment.ClientEnvironment;
import com.solsalor.client.sunshine.module.ModuleContext;
import com.solsalor.client.sunshine.session.SunshineSession;
import com.solsalor.client.sunshine.ui.ScreenBuilder;
import com.solsalor.client.sunshine.view.ScreenReference;
import com.solsalor.client.sunshine.flow.StateDescriptor;
import com.solsalor.client.sunshine.ui.ViewFactory;
import com.solsalor.client.sunshine.ui.menu.MenuItem;

import java.util.List;

public class BurgerMenuViewFactory implements ViewFactory {

    @Override
    public View createView(final Activity activity, final ModuleContext moduleInfo, final SunshineSession flowState,
            final ClientEnvironment clientEnvironment, final Object... args) {
        
        // Unchecked cast: an empty args array throws ArrayIndexOutOfBoundsException and a non-list
        // throws ClassCastException, while wrong element types surface only when the items are
        // used.
        final List<MenuItem> menuItems = (List<MenuItem>) args[0];
        
        return ScreenBuilder
                .builder(activity, moduleInfo.getSkin(), clientEnvironment)
                .withFrame()
                .withBody()
                .withItems()
                .setItems(menuItems, StateDescriptor.getDefault())
                .build();
    }

    @Override
    public ScreenReference getScreenReference() {
        return BurgerMenuIdentifier.BURGER_MENU_IDENTIFIER;
    }

}
