/*
 * Screen references for info dialogs, each pairing the shared charon-wrapper module id with a
 * fixed screen id.
 */
package com.solsalor.plugin.charon.screens;

import com.solsalor.client.sunshine.view.ScreenReference;
import com.solsalor.plugin.charon.constants.WrapperKeys;

public enum InfoDialogScreen implements ScreenReference {

	OK_INFO_DIALOG_SCREEN("OkInfoDialogScreen"),
	;

	private static final String wrapperName = WrapperKeys.wrapperName;

	private String label;

	private InfoDialogScreen(String label) {
		this.label = label;
	}

	/**
	 * Matches the constant name, such as OK_INFO_DIALOG_SCREEN, not the label; an unknown name
	 * throws IllegalArgumentException and null throws NullPointerException.
	 */
	public static InfoDialogScreen fromName(String name) {
		return Enum.valueOf(InfoDialogScreen.class, name);
	}

	/**
	 * Callers may change the returned array without affecting the enum.
	 */
	public static InfoDialogScreen[] copyValues() {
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
