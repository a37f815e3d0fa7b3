package com.solsalor.sdk.billing.operator.common.identify;

import com.solsalor.client.sunshine.module.ModuleService;
import com.solsalor.client.sunshine.ui.PanelLoader;
import com.solsalor.sdk.billing.operator.common.ui.DialogType;

/**
 * Tells how the purchase ended; an error comes as the event's arguments.
 */
public class PurchaseConfirmationStep extends ScreenStep {

	public PurchaseConfirmationStep(ModuleService screens, PanelLoader panelLoader) {
		super(screens, panelLoader, DialogType.PURCHASE_CONFIRMATION);
	}
}
