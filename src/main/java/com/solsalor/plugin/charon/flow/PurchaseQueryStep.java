/*
 * Starts the purchase query. It shows a loading screen, collects the item ids of all known licence
 * details, and asks the billing service for existing in-app purchases with those ids. The answer
 * goes to PurchasesQueryCallback, which gets this step, the session, module, activity and an error
 * text. The screen provider, panel loader and logger are package-visible so that callback can use
 * them.
 */
package com.solsalor.plugin.charon.flow;

import android.app.Activity;

import com.solsalor.client.logging.Logger;
import com.solsalor.client.logging.LoggerFactory;
import com.solsalor.client.sunshine.FlowHost;
import com.solsalor.client.sunshine.session.SunshineSession;
import com.solsalor.client.sunshine.handler.FlowHandler;
import com.solsalor.client.sunshine.ui.PanelLoader;
import com.solsalor.client.sunshine.ui.LoadingScreen;
import com.solsalor.client.sunshine.module.ModuleContext;
import com.solsalor.client.sunshine.module.ModuleService;
import com.solsalor.plugin.charon.licence.LicenceManager;
import com.solsalor.plugin.charon.licence.LicenceDetails;
import com.solsalor.sdk.billing.FlexionBillingServiceAsync;
import com.solsalor.sdk.billing.ItemType;
import com.solsalor.util.LogTag;

import java.util.ArrayList;
import java.util.List;

public class PurchaseQueryStep implements FlowHandler {
    private FlexionBillingServiceAsync billingService;
    ModuleService screenProvider;
    PanelLoader panelLoader;
    private LicenceManager itemRepository;
    private LoadingScreen loadingScreen;
    Logger logger;

    public PurchaseQueryStep(FlexionBillingServiceAsync billingService, ModuleService screenProvider, PanelLoader panelLoader, LicenceManager itemRepository, LoadingScreen loadingScreen, LoggerFactory loggerFactory) {
        this.billingService = billingService;
        this.screenProvider = screenProvider;
        this.panelLoader = panelLoader;
        this.itemRepository = itemRepository;
        this.loadingScreen = loadingScreen;
        this.logger = loggerFactory.getLogger(LogTag.CHARON.getTag(PurchaseQueryStep.class));
    }

    public void handle(Activity activity, FlowHost flowHost, ModuleContext module, SunshineSession flowState, Object... args) {
        // Shown before the asynchronous query so the user sees progress while the billing service
        // answers.
        this.loadingScreen.show(module, activity);
        List<LicenceDetails> storeItems = this.itemRepository.getLicenceDetails();
        ArrayList<String> itemIds = new ArrayList();

        // Ids are added in the order the manager returns them. With no licence details, an empty
        // id list is still sent.
        for (LicenceDetails storeItem : storeItems) {
            itemIds.add(storeItem.getItemId());
        }

        // Looked up now and handed to the callback, which runs later without direct access to the
        // module's skin.
        String errorText = module.getSkin().getString("charonErrorText");
        this.billingService.getPurchases(ItemType.IN_APP, itemIds, new PurchasesQueryCallback(this, flowState, module, activity, errorText));
    }
}
