package com.solsalor.sdk.billing.operator.common.ui.purchase;

import android.app.Activity;
import android.view.View;

import com.solsalor.client.environment.ClientEnvironment;
import com.solsalor.client.sunshine.module.ModuleContext;
import com.solsalor.client.sunshine.screen.ProgressDialogBuilder;
import com.solsalor.client.sunshine.session.SunshineSession;
import com.solsalor.client.sunshine.ui.ViewFactory;
import com.solsalor.client.sunshine.view.ScreenReference;
import com.solsalor.sdk.billing.operator.common.ui.DialogType;

/**
 * The progress dialog of the operator billing purchase flow.
 */
public class OperatorProgressDialog implements ViewFactory {

	@Override
	public View createView(Activity activity, ModuleContext module, SunshineSession session, ClientEnvironment environment, Object... args) {
		return ProgressDialogBuilder.create(activity, module.getSkin(), environment)
				.withScreenBackground()
				.withDialogBackground()
				.withSpinner()
				.withMessage()
				.build();
	}

	@Override
	public ScreenReference getBuilder() {
		return DialogType.PROGRESS_DIALOG;
	}
}
