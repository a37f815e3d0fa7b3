/*
 * Shows the child-challenge-success screen through ScreenStep, handing on the event's arguments.
 * CONTINUE from it leads to the terms, and back ends the purchase.
 */
package com.solsalor.sdk.billing.operator.common.identify;

import com.solsalor.client.sunshine.module.ModuleService;
import com.solsalor.client.sunshine.ui.PanelLoader;
import com.solsalor.sdk.billing.operator.common.ui.DialogType;

/**
 * Tells that the child challenge was passed.
 */
public class ChildChallengeSuccessStep extends ScreenStep {

	public ChildChallengeSuccessStep(ModuleService screens, PanelLoader panelLoader) {
		super(screens, panelLoader, DialogType.CHILD_CHALLENGE_SUCCESS);
	}
}
