/*
 * A named command that only adds its id, the interstitial class key from ClassKeys.
 */
package com.solsalor.shared.sunshine.interstitial;

import com.solsalor.shared.ClassKeys;
import com.solsalor.shared.flow.NamedCommand;

/**
 * Shows the named interstitial screen.
 */
public class InterstitialCommand extends NamedCommand {

	@Override
	public Integer getId() {
		return ClassKeys.CLASS_INTERSTITIAL;
	}
}
