/*
 * Base for steps that only show a screen. A subclass fixes the DialogType, and handle looks that
 * screen up in the module service and loads it with the session, module and activity.
 */
package com.solsalor.sdk.billing.operator.common.identify;

import android.app.Activity;

import com.solsalor.client.sunshine.FlowHost;
import com.solsalor.client.sunshine.handler.FlowHandler;
import com.solsalor.client.sunshine.module.ModuleContext;
import com.solsalor.client.sunshine.module.ModuleService;
import com.solsalor.client.sunshine.session.SunshineSession;
import com.solsalor.client.sunshine.ui.PanelLoader;
import com.solsalor.sdk.billing.operator.common.ui.DialogType;

/**
 * A step of the purchase flow that shows one of its screens, handing on the event's arguments.
 */
abstract class ScreenStep implements FlowHandler {

	private final ModuleService screens;

	private final PanelLoader panelLoader;

	private final DialogType screen;

	ScreenStep(ModuleService screens, PanelLoader panelLoader, DialogType screen) {
		this.screens = screens;
		this.panelLoader = panelLoader;
		this.screen = screen;
	}

	@Override
	public void handle(Activity activity, FlowHost host, ModuleContext module, SunshineSession session, Object... args) {
		// The event's arguments are passed on unchanged, so a screen such as
		// PurchaseConfirmationScreen can tell an error from success by its args.
		panelLoader.loadPanelWithSession(screens.getScreen(screen), session, module, activity, args);
	}
}
