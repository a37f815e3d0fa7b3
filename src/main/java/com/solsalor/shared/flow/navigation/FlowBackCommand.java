package com.solsalor.shared.flow.navigation;

import com.solsalor.shared.ClassKeys;
import com.solsalor.shared.flow.NamedCommand;

/**
 * Moves the named flow one step back.
 */
public class FlowBackCommand extends NamedCommand {

	@Override
	public Integer getId() {
		return ClassKeys.CLASS_FLOW_BACK;
	}
}
