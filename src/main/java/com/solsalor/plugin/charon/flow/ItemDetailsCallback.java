/*
 * Handles the billing SDK's reply to an item-details query. On failure it shows an OK dialog
 * sliding up from the bottom. On success it builds one list entry per known licence that the store
 * has details for, then loads the landing screen with those entries. The landing screen is also
 * stored on the owning flow, which lets that flow refer to the open screen later. Each entry
 * carries a command that fires a purchase event back into the same session.
 */
package com.solsalor.plugin.charon.flow;

import android.app.Activity;

import com.solsalor.client.sunshine.FlowHost;
import com.solsalor.client.sunshine.session.SunshineSession;
import com.solsalor.client.sunshine.ui.ScreenConfig;
import com.solsalor.client.sunshine.ui.ViewFactory;
import com.solsalor.client.sunshine.ui.action.ItemCommand;
import com.solsalor.client.sunshine.ui.action.ItemContext;
import com.solsalor.client.sunshine.ui.list.ItemDisplay;
import com.solsalor.client.sunshine.ui.list.ItemListEntry;
import com.solsalor.client.sunshine.module.ModuleContext;
import com.solsalor.plugin.charon.flow.event.CharonEvent;
import com.solsalor.plugin.charon.licence.LicenceType;
import com.solsalor.plugin.charon.licence.LicenceDetails;
import com.solsalor.plugin.charon.screens.InfoDialogScreen;
import com.solsalor.plugin.charon.screens.LandingWebScreen;
import com.solsalor.plugin.charon.screens.PaymentWallScreen;
import com.solsalor.sdk.billing.BillingError;
import com.solsalor.sdk.billing.Item;
import com.solsalor.sdk.billing.ItemType;
import com.solsalor.sdk.billing.OnQueryItemDetailsFinishedCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

class ItemDetailsCallback implements OnQueryItemDetailsFinishedCallback {
    final ItemDetailsFlow flowContext;
    final SunshineSession listener;
    final ModuleContext context;
    final Activity activity;
    final String errorText;
    /**
     * Licence details whose order decides the order of entries on the landing screen.
     */
    final List items;
    /**
     * Receives a flag before the landing screen opens.
     */
    final FlowHost tracker;

    ItemDetailsCallback(ItemDetailsFlow flow, SunshineSession state, ModuleContext module, Activity activity, String errorText, List items, FlowHost host) {
        this.flowContext = flow;
        this.listener = state;
        this.context = module;
        this.activity = activity;
        this.errorText = errorText;
        this.items = items;
        this.tracker = host;
    }

    public void onError(BillingError error) {
        // Shows the same error text whatever the BillingError is, and the error itself is not
        // logged.
        ViewFactory errorView = this.flowContext.screenProvider.getScreen(InfoDialogScreen.OK_INFO_DIALOG_SCREEN);
        this.flowContext.panelLoader.loadPanelWithConfig(errorView, ScreenConfig.SLIDE_IN_FROM_BOTTOM, this.listener, this.context, this.activity, this.errorText);
    }

    public void onSuccess(ItemType type, Map detailMap) {
        // Entries keep the order of items and leave out any item the store did not describe. For
        // example, with items [trial A, paid B] and details only for B, the list holds just B.
        List<ItemListEntry> entries = new ArrayList();

        LicenceDetails storeItem;
        for(Iterator iterator = this.items.iterator(); iterator.hasNext(); ) {
            // items is a raw List, so anything that is not a LicenceDetails fails here with
            // ClassCastException.
            storeItem = (LicenceDetails)iterator.next();
            ItemListEntry entry = this.createItemListEntry(detailMap, storeItem);
            if (entry != null) {
                entries.add(entry);
            }
        }

        // The flag is set before the screen loads, so the landing screen can read it as soon as it
        // opens.
        this.tracker.put("burgerMenuFromPaymentWall", true);
        // The cast assumes the provider returns a LandingWebScreen for LANDING_SCREEN, and any
        // other type throws ClassCastException here.
        this.flowContext.landingScreen = (LandingWebScreen)this.flowContext.screenProvider.getScreen(PaymentWallScreen.LANDING_SCREEN);
        this.flowContext.panelLoader.loadPanelWithConfig(this.flowContext.landingScreen, ScreenConfig.SLIDE_IN_FROM_BOTTOM, this.listener, this.context, this.activity, entries);
    }

    // Returns null when the store returned no details for the item.
    private ItemListEntry createItemListEntry(Map<String,Item> details, LicenceDetails storeItem) {
        // Details are matched by item id, so a licence whose id the store did not return yields
        // null and is dropped by the caller.
        Item item = details.get(storeItem.getItemId());
        if (item != null) {
            ItemDisplay sv;
            CharonEvent transition;
            // A free-trial entry shows only the title and starts the trial purchase. Every other
            // type shows title and price and starts a normal purchase.
            if (LicenceType.FREE_TRIAL.equals(storeItem.getType())) {
                sv = new ItemDisplay(item.getTitle());
                transition = CharonEvent.START_FREE_TRIAL_PURCHASE;
            } else {
                sv = new ItemDisplay(item.getTitle(), item.getPrice());
                transition = CharonEvent.START_PURCHASE;
            }

            // The context pairs the licence with the store's item so the purchase step gets both
            // when the command fires.
            return new ItemListEntry(sv, new ItemCommand(this.listener, transition, new ItemContext(storeItem, item)));
        }
        return null;
    }
}
