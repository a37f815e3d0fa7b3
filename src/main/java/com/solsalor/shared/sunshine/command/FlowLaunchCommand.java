package com.solsalor.shared.sunshine.command;

import com.solsalor.shared.ClassKeys;
import com.solsalor.shared.flow.NamedCommand;

/**
 * Launches the named flow in its own activity.
 */
public class FlowLaunchCommand extends NamedCommand {

	@Override
	public Integer getId() {
		return ClassKeys.CLASS_FLOW_LAUNCH;
	}
}
