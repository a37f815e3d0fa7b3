/*
 * A named command that only adds its id, the flow-stop class key.
 */
package com.solsalor.shared.sunshine.command;

import com.solsalor.shared.ClassKeys;
import com.solsalor.shared.flow.NamedCommand;

/**
 * Stops the named flow.
 */
public class FlowStopCommand extends NamedCommand {

	@Override
	public Integer getId() {
		return ClassKeys.CLASS_FLOW_STOP;
	}
}
