package com.solsalor.plugin.charon.flow;

import android.app.Activity;

import com.solsalor.client.logging.Logger;
import com.solsalor.client.logging.LoggerFactory;
import com.solsalor.client.sunshine.FlowHost;
import com.solsalor.client.sunshine.state.State;
import com.solsalor.client.sunshine.flow.FlowCommand;
import com.solsalor.client.sunshine.flow.FlowHandler;
import com.solsalor.client.sunshine.view.Navigator;
import com.solsalor.client.sunshine.view.PanelLoader;
import com.solsalor.client.sunshine.ui.ViewFactory;
import com.solsalor.client.sunshine.module.Module;
import com.solsalor.client.sunshine.module.ModuleService;
import com.solsalor.plugin.charon.licence.LicenceTicket;
import com.solsalor.plugin.charon.screens.CharonScreen;
import com.solsalor.sdk.billing.FlexionBillingServiceAsync;
import com.solsalor.sdk.billing.Item;
import com.solsalor.sdk.billing.ItemType;
import com.solsalor.shared.sunshine.ui.Skin;
import com.solsalor.util.LogTag;

/**
 * Starts a real in-app purchase through the billing service; the result arrives later through
 * PurchaseResultCallback, not from handle.
 */
public class PurchaseFlow2 implements FlowHandler {
	
	private final FlexionBillingServiceAsync billingService;
	private final ModuleService screenProvider;
	private final PanelLoader dialogPresenter;
	private final Navigator navigator;
	final Logger logger;
	
	public PurchaseFlow2(FlexionBillingServiceAsync billingService, ModuleService screenProvider, PanelLoader dialogPresenter, Navigator navigator, LoggerFactory loggerFactory) {
		this.billingService = billingService;
		this.screenProvider = screenProvider;
		this.dialogPresenter = dialogPresenter;
		this.navigator = navigator;
		this.logger = loggerFactory.getLogger(LogTag.CHARON.getTag(this));
	}
	
	/**
	 * Shows the message in the OK info dialog, bound to the given session.
	 */
	void showOkDialog(String message, Activity context, Module module, State session) {
		ViewFactory screen = screenProvider.getScreen(CharonScreen.OK_INFO_DIALOG_SCREEN);
		dialogPresenter.loadPanelWithSession(screen, session, module, context, message);
	}
	
	@Override
	public void handle(final Activity context, FlowHost flow, final Module module, final State state, Object... data) {
		navigator.navigate(module, context);
		// Callers must pass the LicenceTicket at index 0 and the Item at index 1, or the casts or
		// the index fail.
		final LicenceTicket ticket = (LicenceTicket)data[0];
		final Item selectedItem = (Item)data[1];
		final String itemId = selectedItem.getId();
		// The ticket id goes out as the developer payload, tying the purchase back to its ticket.
		final String developerPayload = String.valueOf(ticket.getId());
		final Skin skin = module.getSkin();
		logger.debug("Starting purchase, payload: '"+developerPayload+"', item: '"+selectedItem+"' ");
		// The callback carries this flow, skin, context, module and state, so the purchase result
		// can be handled after handle has returned.
		billingService.launchPurchaseFlow(context, itemId, ItemType.IN_APP, developerPayload, new PurchaseResultCallback(this, skin, context, module, state));
	}
	
	@FlowCommand(name = "resumeFlow")
	public void resumeFlow(final Activity context,
			FlowHost flow,
			Module module,
			State state,
			Object... data) {
	}
}
