package com.solsalor.sdk.billing.operator.common.ui.purchase;

import com.solsalor.client.sunshine.view.ScreenReference;
import com.solsalor.plugin.clientshared.screen.ProgressDialogViewFactory;
import com.solsalor.sdk.billing.operator.common.ui.DialogType;

/**
 * The progress dialog of the operator billing purchase flow: the shared one, under this module's id.
 */
public class OperatorProgressDialog extends ProgressDialogViewFactory {

	@Override
	public ScreenReference getScreenReference() {
		return DialogType.PROGRESS_DIALOG;
	}
}
