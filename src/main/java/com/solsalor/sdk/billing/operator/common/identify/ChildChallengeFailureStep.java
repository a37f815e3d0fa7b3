/*
 * Shows the child-challenge-failure screen through ScreenStep, handing on the event's arguments.
 * The flow reaches it after a wrong answer and leaves it on DONE or back.
 */
package com.solsalor.sdk.billing.operator.common.identify;

import com.solsalor.client.sunshine.module.ModuleService;
import com.solsalor.client.sunshine.ui.PanelLoader;
import com.solsalor.sdk.billing.operator.common.ui.DialogType;

/**
 * Tells that the child challenge failed.
 */
public class ChildChallengeFailureStep extends ScreenStep {

	public ChildChallengeFailureStep(ModuleService screens, PanelLoader panelLoader) {
		super(screens, panelLoader, DialogType.CHILD_CHALLENGE_FAILURE);
	}
}
