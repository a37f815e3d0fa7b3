/*
 * Wraps a callback without type-specific forwarding, using only inherited SingleShotCallback
 * behaviour.
 */
package com.solsalor.sdk.billing;

final class PassThroughCallback extends SingleShotCallback {

	PassThroughCallback(FlexionBillingCallback c) {
		super(c);
	}

}
