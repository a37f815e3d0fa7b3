/*
 * A NamedCommand sent under CLASS_FLOW; the id alone separates it from FlowEndCommand.
 */
package com.solsalor.shared.flow.lifecycle;

import com.solsalor.shared.ClassKeys;
import com.solsalor.shared.flow.NamedCommand;

/**
 * Starts the named flow.
 */
public class StartFlowCommand extends NamedCommand {

	@Override
	public Integer getId() {
		return ClassKeys.CLASS_FLOW;
	}
}
