/*
 * Shows the purchase details screen through ScreenStep. BUY leads on to the child challenge, while
 * cancel or back ends the purchase.
 */
package com.solsalor.sdk.billing.operator.common.identify;

import com.solsalor.client.sunshine.module.ModuleService;
import com.solsalor.client.sunshine.ui.PanelLoader;
import com.solsalor.sdk.billing.operator.common.ui.DialogType;

/**
 * Shows the purchase details.
 */
public class PurchaseDetailsStep extends ScreenStep {

	public PurchaseDetailsStep(ModuleService screens, PanelLoader panelLoader) {
		super(screens, panelLoader, DialogType.PURCHASE_DETAILS);
	}
}
