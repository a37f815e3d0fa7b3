/*
 * Lists the screens of the purchase flow as ScreenReferences. All of them share one module id and
 * differ only by screen id, and the steps pass them to the module service to get each screen.
 */
package com.solsalor.sdk.billing.operator.common.ui;

import com.solsalor.client.sunshine.view.ScreenReference;

/**
 * The screens of the operator billing purchase flow.
 */
public enum DialogType implements ScreenReference {

	PURCHASE_DETAILS("purchseDetails"),
	CHILD_CHALLENGE("childChallenge"),
	CHILD_CHALLENGE_SUCCESS("childChallengeSuccess"),
	CHILD_CHALLENGE_FAILURE("childChallengeFailure"),
	TERMS("terms"),
	PURCHASE_CONFIRMATION("purchaseConfirmation"),
	PROGRESS_DIALOG("progressDialog");

	private final String screenId;

	private DialogType(String screenId) {
		this.screenId = screenId;
	}

	@Override
	public String getModuleId() {
		// This value is the same for every constant, so all of the flow's screens belong to one
		// module.
		return "operator-billing-purchaseflow";
	}

	@Override
	public String getScreenId() {
		return screenId;
	}
}
