/*
 * Screen references for the payment wall. Each constant pairs the shared charon-wrapper module id
 * with its own screen id. The landing constant is the reference reported by LandingWebScreen.
 */
package com.solsalor.plugin.charon.screens;

import com.solsalor.client.sunshine.view.ScreenReference;
import com.solsalor.plugin.charon.constants.WrapperKeys;

public enum PaymentWallScreen implements ScreenReference {

	LANDING_SCREEN("PaymentWallLandingScreen"),
	AFTER_FREE_TRIAL_EXPIRED("PaymentWallAfterFreeTrialExpired"),
	;

	private static final String wrapperName = WrapperKeys.wrapperName;

	private String label;

	private PaymentWallScreen(String label) {
		this.label = label;
	}

	/**
	 * Matches constant names such as LANDING_SCREEN, not labels; an unknown name throws
	 * IllegalArgumentException.
	 */
	public static PaymentWallScreen fromName(String name) {
		return Enum.valueOf(PaymentWallScreen.class, name);
	}

	/**
	 * Callers may change the returned array without affecting the enum.
	 */
	public static PaymentWallScreen[] copyValues() {
		return values().clone();
	}

	@Override
	public String getModuleId() {
		return wrapperName;
	}

	@Override
	public String getScreenId() {
		return label;
	}

}
