/*
 * Starts an in-app purchase for a chosen item. handle shows the loading screen, reads a licence
 * ticket and an item from its data arguments, and asks the billing service to buy the item with
 * the ticket id as developer payload. The result goes to a PurchaseResultCallback that is built
 * around this instance. showOkDialog opens the OK info dialog with a given message in a session,
 * and it and the logger are package-visible. resumeFlow does nothing.
 */
package com.solsalor.plugin.charon.flow;

import android.app.Activity;

import com.solsalor.client.logging.Logger;
import com.solsalor.client.logging.LoggerFactory;
import com.solsalor.client.sunshine.FlowHost;
import com.solsalor.client.sunshine.session.SunshineSession;
import com.solsalor.client.sunshine.handler.Handles;
import com.solsalor.client.sunshine.handler.FlowHandler;
import com.solsalor.client.sunshine.ui.LoadingScreen;
import com.solsalor.client.sunshine.ui.PanelLoader;
import com.solsalor.client.sunshine.ui.ViewFactory;
import com.solsalor.client.sunshine.module.ModuleContext;
import com.solsalor.client.sunshine.module.ModuleService;
import com.solsalor.plugin.charon.licence.LicenceTicket;
import com.solsalor.plugin.charon.screens.InfoDialogScreen;
import com.solsalor.sdk.billing.FlexionBillingServiceAsync;
import com.solsalor.sdk.billing.Item;
import com.solsalor.sdk.billing.ItemType;
import com.solsalor.shared.sunshine.ui.Skin;
import com.solsalor.util.LogTag;

public class BillingPurchaseFlow implements FlowHandler {
	
	private final FlexionBillingServiceAsync billingService;
	private final ModuleService screenProvider;
	private final PanelLoader dialogPresenter;
	private final LoadingScreen navigator;
	/**
	 * The logger is package-visible, not private, so other classes in this package can log under
	 * this flow's tag.
	 */
	final Logger logger;
	
	public BillingPurchaseFlow(FlexionBillingServiceAsync billingService, ModuleService screenProvider, PanelLoader dialogPresenter, LoadingScreen navigator, LoggerFactory loggerFactory) {
		this.billingService = billingService;
		this.screenProvider = screenProvider;
		this.dialogPresenter = dialogPresenter;
		this.navigator = navigator;
		this.logger = loggerFactory.getLogger(LogTag.CHARON.getTag(this));
	}
	
	/**
	 * Looks up the OK info dialog screen on each call and loads it as a panel with the message, in
	 * the given session and module.
	 */
	void showOkDialog(String message, Activity context, ModuleContext module, SunshineSession session) {
		ViewFactory screen = screenProvider.getScreen(InfoDialogScreen.OK_INFO_DIALOG_SCREEN);
		dialogPresenter.loadPanelWithSession(screen, session, module, context, message);
	}
	
	@Override
	public void handle(final Activity context, FlowHost flow, final ModuleContext module, final SunshineSession state, Object... data) {
		// The loading screen is shown before the purchase starts, and handle returns without
		// hiding it.
		navigator.show(module, context);
		// data must hold a LicenceTicket at index 0 and an Item at index 1. Fewer arguments throw
		// ArrayIndexOutOfBoundsException, and wrong types throw ClassCastException.
		final LicenceTicket ticket = (LicenceTicket)data[0];
		final Item selectedItem = (Item)data[1];
		final String itemId = selectedItem.getId();
		// The ticket id becomes the developer payload as text, so an id of 42 is sent as "42".
		final String developerPayload = String.valueOf(ticket.getId());
		final Skin skin = module.getSkin();
		logger.debug("Starting purchase, payload: '"+developerPayload+"', item: '"+selectedItem+"' ");
		// The item is always requested as an in-app type. The callback gets this flow, the skin,
		// the context, the module and the session, so it has what it needs to act on the result
		// after this method has returned.
		billingService.launchPurchaseFlow(context, itemId, ItemType.IN_APP, developerPayload, new PurchaseResultCallback(this, skin, context, module, state));
	}
	
	/**
	 * resumeFlow has an empty body, so a "resumeFlow" call handled here leaves the flow unchanged.
	 */
	@Handles(value = "resumeFlow")
	public void resumeFlow(final Activity context,
			FlowHost flow,
			ModuleContext module,
			SunshineSession state,
			Object... data) {
	}
}
