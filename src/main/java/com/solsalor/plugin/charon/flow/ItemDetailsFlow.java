/*
 * Asks the billing service for the details of every item tied to a licence, showing a loading
 * screen while the request runs. ItemDetailsCallback receives the answer together with the licence
 * details, the host and a skin error text. A "resumeFlow" signal clears the billing cache and runs
 * the query again. A "back" signal runs ExitIfUnboundRunnable on the UI thread.
 */
package com.solsalor.plugin.charon.flow;

import android.app.Activity;

import com.solsalor.client.sunshine.FlowHost;
import com.solsalor.client.sunshine.session.SunshineSession;
import com.solsalor.client.sunshine.handler.Handles;
import com.solsalor.client.sunshine.handler.FlowHandler;
import com.solsalor.client.sunshine.ui.LoadingScreen;
import com.solsalor.client.sunshine.ui.PanelLoader;
import com.solsalor.client.sunshine.module.ModuleContext;
import com.solsalor.client.sunshine.module.ModuleService;
import com.solsalor.plugin.charon.licence.LicenceDetails;
import com.solsalor.plugin.charon.licence.LicenceManager;
import com.solsalor.plugin.charon.screens.LandingWebScreen;
import com.solsalor.sdk.billing.BillingContext;
import com.solsalor.sdk.billing.FlexionBillingServiceAsync;
import com.solsalor.sdk.billing.ItemType;

import java.util.ArrayList;
import java.util.List;

/**
 * Flow responsible for fetching item details from the in-app billing service.
 */
public class ItemDetailsFlow implements FlowHandler {

	/**
	 * Package-visible so the callback and runnable, which receive this flow, can reach it.
	 */
	final ModuleService screenProvider;
	final PanelLoader panelLoader;
	
	LandingWebScreen landingScreen;
	

	private final FlexionBillingServiceAsync billingService;
	private final LicenceManager purchaseSource;

	private final LoadingScreen loadingScreen;

	public ItemDetailsFlow(ModuleService screenProvider,
		 PanelLoader panelLoader,
			FlexionBillingServiceAsync billingService,
			LicenceManager purchaseSource, LoadingScreen loadingScreen) {
		this.screenProvider = screenProvider;
		this.panelLoader = panelLoader;
		this.billingService = billingService;
		this.purchaseSource = purchaseSource;

		this.loadingScreen = loadingScreen;
	}

	@Override
	public void handle(Activity runningActivity, FlowHost host,
			ModuleContext module, SunshineSession dispatcher, Object... params) {
		// Shown before the asynchronous call; this method never hides it.
		loadingScreen.show(module, runningActivity);

		List<LicenceDetails> licenceDetails = purchaseSource
				.getLicenceDetails();
		// One SKU per licence detail, in list order and with duplicates kept. An empty licence
		// list still sends a query with no SKUs.
		List<String> skusToQuery = new ArrayList<String>();
		for (LicenceDetails licenceDetail : licenceDetails) {
			skusToQuery.add(licenceDetail.getItemId());
		}
		// The result arrives later through the callback. The error text is read now from the skin
		// key "charonErrorText".
		billingService.getItemDetails(ItemType.IN_APP, skusToQuery,
				new ItemDetailsCallback(this, dispatcher, module,
						runningActivity, module.getSkin().getString("charonErrorText"),
						licenceDetails, host));
		
	}

    /**
	 * Clears the billing cache and runs the flow again.
	 */
	@Handles(value = "resumeFlow")
	public void onResumeFlow(Activity runningActivity, FlowHost host,
			ModuleContext module, SunshineSession dispatcher, Object... params) {
		// The cache is emptied before handle so the repeated query starts without earlier cached
		// billing data.
		BillingContext.getInstance().getCache().clear();
		handle(runningActivity, host, module, dispatcher, params);
	}

	@Handles(value = "back")
	public void onBack(Activity wrappeeActivity, FlowHost host, ModuleContext module,
			SunshineSession dispatcher, Object... params) {
		// Activity.runOnUiThread runs the task at once when called on the UI thread, and otherwise
		// posts it.
		wrappeeActivity.runOnUiThread(new ExitIfUnboundRunnable(this,
				dispatcher));
	}

}
