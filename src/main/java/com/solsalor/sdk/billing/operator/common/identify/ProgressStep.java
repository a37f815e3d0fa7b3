/*
 * Shows the progress dialog screen through ScreenStep. It is the first state of the purchase flow,
 * and both start commands lead on to the connection check.
 */
package com.solsalor.sdk.billing.operator.common.identify;

import com.solsalor.client.sunshine.module.ModuleService;
import com.solsalor.client.sunshine.ui.PanelLoader;
import com.solsalor.sdk.billing.operator.common.ui.DialogType;

/**
 * Shows the progress dialog while the purchase starts.
 */
public class ProgressStep extends ScreenStep {

	public ProgressStep(ModuleService screens, PanelLoader panelLoader) {
		super(screens, panelLoader, DialogType.PROGRESS_DIALOG);
	}
}
