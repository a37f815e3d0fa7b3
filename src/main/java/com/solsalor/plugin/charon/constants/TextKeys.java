/*
 * Skin string keys for error and purchase messages.
 */
package com.solsalor.plugin.charon.constants;

public class TextKeys {

	/**
	 * Default message for ErrorDialogScreen when it gets no custom data.
	 */
	public static final String errorText = "charonErrorText";

	public static final String connectionErrorText = "charonConnectionErrorText";

	public static final String purchaseErrorText = "charonPurchaseErrorText";

	public static final String purchaseCanceledText = "charonPurchaseCanceledText";

	public static final String purchasePendingText = "charonPurchasePendingText";

}
