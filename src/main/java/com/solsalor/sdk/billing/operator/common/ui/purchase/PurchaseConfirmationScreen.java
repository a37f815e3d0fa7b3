/*
 * Builds the screen that ends the purchase from the module's skin, with either a failure or a
 * confirmation text and an OK button. The button sends DONE, which the flow maps to the end step.
 * getScreenReference ties it to PURCHASE_CONFIRMATION.
 */
package com.solsalor.sdk.billing.operator.common.ui.purchase;

import android.app.Activity;
import android.view.View;

import com.solsalor.client.environment.ClientEnvironment;
import com.solsalor.client.sunshine.module.ModuleContext;
import com.solsalor.client.sunshine.session.SunshineSession;
import com.solsalor.client.sunshine.ui.ScreenBuilder;
import com.solsalor.client.sunshine.ui.ViewFactory;
import com.solsalor.client.sunshine.view.ScreenReference;
import com.solsalor.sdk.billing.operator.common.identify.FlowEvent;
import com.solsalor.sdk.billing.operator.common.ui.DialogType;
import com.solsalor.shared.sunshine.ui.Skin;

/**
 * Tells how the purchase ended: identified, or failed when the flow hands on an error (args); "OK" ends it.
 */
public class PurchaseConfirmationScreen implements ViewFactory {

	@Override
	public View createView(Activity activity, ModuleContext module, SunshineSession session, ClientEnvironment environment, Object... args) {
		Skin skin = module.getSkin();
		// Any argument at all, whatever its value, selects the failure text, and only an empty
		// args array gives the confirmation text. ScreenStep hands on the event's arguments
		// unchanged, so this check reads them directly.
		String text = args.length > 0 ? skin.getString("operatorPurchaseFailedText") : skin.getString("operatorPurchaseConfirmationText");
		return ScreenBuilder.create(activity, skin, environment)
				.withBackground()
				.withHeader()
				.content()
				.addText(text)
				.addButton(skin.getString("operatorOkButtonText"), FlowEvent.DONE)
				.build();
	}

	@Override
	public ScreenReference getScreenReference() {
		return DialogType.PURCHASE_CONFIRMATION;
	}
}
